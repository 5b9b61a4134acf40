/*
 * Checks MetaDataApi against the server started before each test, using the same
 * callback-and-settle pattern as the guide tests. One test reads the German metadata and checks
 * its tag, location, topic and language lists, a flag URL and the video deadline. The other
 * fetches the privacy page as HTML in German.
 */
package com.selvavik.app.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import com.selvavik.app.apis.dtos.MetaDataResponseDto;

import org.junit.Before;
import com.selvavik.app.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MetaDataApiTest {
    private final AtomicReference<Object> value = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();
    private final AtomicBoolean called = new AtomicBoolean();

    /**
     * Sets called last, so value and error are already stored when settleUntil returns.
     */
    private <T> MetaDataApi.MetaDataCallback<T, Throwable> callback() {
        return (v, e) -> {
            value.set(v);
            error.set(e);
            called.set(true);
        };
    }

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @Test
    public void metaDataHasLocalisedListsFlagsAndDeadline() throws Exception {
        MetaDataApi.getMetaData("de", callback());
        assertTrue(Screen.settleUntil(called::get));

        MetaDataResponseDto meta = (MetaDataResponseDto) value.get();
        assertEquals("Gotik", meta.getTags()[0].getName());
        // The second location carries category id 11, showing the category link is parsed as a
        // number.
        assertEquals(11, meta.getLocations()[1].getCategoryId());
        assertEquals("Museen", meta.getTopics()[1].getName());
        // The flag is delivered as a full URL under the server's files path.
        assertEquals("http://localhost:8089/files/flags/flag_it.png", meta.getChapterLanguages()[2].getFlag().toString());
        // The deadline is parsed with its offset, so it must equal midnight UTC exactly.
        assertEquals(OffsetDateTime.of(2021, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC), meta.getVideoDeadline());
    }

    @Test
    public void privacyPageComesInTheLanguageAsked() throws Exception {
        MetaDataApi.getPrivacy("de", callback());
        assertTrue(Screen.settleUntil(called::get));

        assertNull(error.get());
        // The first 20 characters are exactly the German heading, so this confirms both the
        // language and that the body arrives as raw HTML.
        assertEquals("<h1>Datenschutz</h1>", ((String) value.get()).substring(0, 20));
    }
}
