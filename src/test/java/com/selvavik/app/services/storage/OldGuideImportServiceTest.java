/*
 * Tests the import of guides from an old install when the app launches. After a successful import,
 * the old folder is removed and the guide's files sit under guides/41, split into a language
 * folder for audio and base for images. The guide can then be opened from My guides and a chapter
 * played. If one chapter file of the old guide is missing, the whole guide is dropped: no folder
 * is created and the saved guide order stays empty.
 */
package com.selvavik.app.services.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvavik.app.R;
import com.selvavik.app.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldGuideImportServiceTest {
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void oldGuideIsImportedShownAndPlayed() throws Exception {
        Screen.oldInstall();
        Screen screen = Screen.launch();

        // The import has already run during launch, so the old folder must be gone by now.
        assertFalse(new File(files, "oldGuides").exists());
        assertTrue(new File(files, "guides/41/de/Kapitel 2.mp3").exists());
        assertTrue(new File(files, "guides/41/base/cover.png").exists());
        screen.tap("My guides");
        // Each tap is retried inside settleUntil because the next screen loads asynchronously.
        assertTrue(Screen.settleUntil(() -> screen.tap("Castle Walk")));
        assertTrue(Screen.settleUntil(() -> screen.tap("Chapters")));
        assertTrue(Screen.settleUntil(() -> screen.tap("Uhrturm")));
        assertTrue(Screen.settleUntil(() -> screen.destination() == R.id.playerFragment));
        assertEquals("Uhrturm", screen.texts().get(0));
    }

    @Test
    public void oldGuideMissingAChapterFileIsDropped() throws Exception {
        Screen.oldInstall();
        // Deleting one chapter file before launch makes the old guide incomplete.
        assertTrue(new File(files, "guides/walk/de/Kapitel2.mp3").delete());
        Screen.launch();

        assertFalse(new File(files, "guides/41").exists());
        assertFalse(new File(files, "oldGuides").exists());
        // An empty order shows the dropped guide was never registered as a local guide.
        assertEquals(0, KeyValueService.loadIntArray(RuntimeEnvironment.getApplication(), "local_guides_order").length);
    }
}
