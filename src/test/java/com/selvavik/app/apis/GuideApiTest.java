/*
 * Checks that GuideApi's asynchronous calls hand either parsed DTOs or an error to a callback,
 * against a server started before each test. Each test makes one call, then Screen.settleUntil
 * waits until the callback has set called, after which value and error hold exactly what the
 * callback received. The tests cover the newest-guides list, a full guide, a server-side error
 * message and a server that cannot be reached.
 */
package com.selvavik.app.apis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.selvavik.app.apis.dtos.ChapterDto;
import com.selvavik.app.apis.dtos.ChapterLanguageDto;
import com.selvavik.app.apis.dtos.GuideDto;
import com.selvavik.app.apis.dtos.GuidePreviewDto;

import org.junit.Before;
import com.selvavik.app.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuideApiTest {
    /**
     * Written by the callback and read by the assertions; JUnit builds a new test instance per
     * test method, so no result carries over between tests.
     */
    private final AtomicReference<Object> value = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();
    private final AtomicBoolean called = new AtomicBoolean();

    /**
     * Generic so one helper fits every result type; called is set last, so once settleUntil sees
     * it true, value and error are already stored.
     */
    private <T> GuideApi.GuideCallback<T, Throwable> callback() {
        return (v, e) -> {
            value.set(v);
            error.set(e);
            called.set(true);
        };
    }

    /**
     * The unreachable-server test stops the server, so each test starts it here before making its
     * call.
     */
    @Before
    public void startServer() {
        StandInServer.start();
    }

    @Test
    public void newestGuidesComeNewestFirstAndLimited() throws Exception {
        // Asks for German guides with a limit of 2; guide 43 must come first, being the newest by
        // publish date.
        GuideApi.getNewestGuides("de", 2, callback());
        // assertTrue fails the test if the callback never fires.
        assertTrue(Screen.settleUntil(called::get));

        // value is typed Object, so the array is cast back to the type this call delivers.
        GuidePreviewDto[] list = (GuidePreviewDto[]) value.get();
        assertNull(error.get());
        assertEquals(2, list.length);
        assertEquals(43, list[0].getGuideId());
        assertEquals(LocalDateTime.of(2024, 6, 15, 9, 30), list[0].getPublishDate());
        assertEquals("Altstadtrundgang", list[1].getTitle());
        assertEquals(2, list[1].getChapterLangs().length);
    }

    @Test
    public void guideComesWithLanguagesChaptersAndFiles() throws Exception {
        GuideApi.getGuide("de", 42, null, callback());
        assertTrue(Screen.settleUntil(called::get));

        GuideDto guide = (GuideDto) value.get();
        assertEquals("Altstadtrundgang", guide.getTitle());
        // Index 1 is the German entry in the languages array the server returns for guide 42.
        ChapterLanguageDto de = guide.getLanguages()[1];
        assertEquals("Deutsch", de.getLanguage());
        assertEquals(3, de.getCount());
        ChapterDto nave = de.getChapters()[1];
        // The chapter's media is resolved to a full URL under the server's files path for guide
        // 42, language de.
        assertEquals("http://localhost:8089/files/42/de/ch2.mp3", nave.getMedia().toString());
        assertNotNull(nave.getImageOld());
        assertEquals(25, nave.getGpsCoordinates()[0].getRadius(), 0);
        // A chapter without coordinates yields an empty array rather than null.
        assertArrayEquals(new Object[0], de.getChapters()[2].getGpsCoordinates());
    }

    @Test
    public void unknownGuideGivesTheServersMessage() throws Exception {
        // Id 999 is unknown to the server; its error text must arrive as the Throwable's message,
        // with no value.
        GuideApi.getGuide("en", 999, null, callback());
        assertTrue(Screen.settleUntil(called::get));

        assertNull(value.get());
        assertEquals("Guide not found", error.get().getMessage());
    }

    @Test
    public void unreachableServerGivesUnknownErrorWithCause() throws Exception {
        // With the server stopped the request cannot connect; the API reports a generic "unknown
        // error" and keeps the underlying failure as the cause.
        StandInServer.stop();
        GuideApi.getGuide("en", 42, null, callback());
        assertTrue(Screen.settleUntil(called::get));

        assertNull(value.get());
        assertEquals("unknown error", error.get().getMessage());
        assertNotNull(error.get().getCause());
    }
}
