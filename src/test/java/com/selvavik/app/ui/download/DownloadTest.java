/*
 * Drives guide downloads through the UI against the local server. A full download of one language
 * is checked for the exact files written, the cached flag, and one chapter-download tracking call
 * for that language only. A cancel during the first file, and a server that is down, must each
 * leave the guides folder empty. The After hook restarts the server because two tests stop it.
 * toLanguages opens the language list of guide 44 for those two tests.
 */
package com.selvavik.app.ui.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.selvavik.app.BuildConfig;
import com.selvavik.app.R;
import com.selvavik.app.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DownloadTest {

    @After
    public void serverAsItWas() {
        StandInServer.start();
    }

    @Test
    public void chosenLanguageIsStoredTrackedAndListedInMyGuides() {
        Screen screen = Screen.launch();
        // The counts are read first because the server's tallies carry over between tests. Only
        // the 4201 count, read into en, is expected to grow after an English download.
        int en = StandInServer.trackedCount("logGuideChapterDownload", 4201);
        int de = StandInServer.trackedCount("logGuideChapterDownload", 4202);
        assertTrue(screen.tapWhenShown("Search", "New", "Old Town Walk", "Free", "Download", "English"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Download finished")));
        // A progress above zero shows the bar was updated during the download.
        assertTrue(((ProgressBar) screen.activity().findViewById(R.id.progress)).getProgress() > 0);

        File files = screen.activity().getFilesDir();
        File guide = new File(files, "guides/42");
        // The names are sorted because File.list returns them in no guaranteed order.
        assertArrayEquals(new String[]{"base", "data.json", "en"}, sorted(guide.list()));
        assertArrayEquals(new String[]{"ch1.png", "ch1_s.png", "ch2.png", "ch2_old.png", "ch2_s.png", "ch3.png", "ch3_s.png",
                "cover.png", "cover_small.png", "route.gpx"}, sorted(new File(guide, "base").list()));
        assertArrayEquals(new String[]{"ch1.mp3", "ch2.mp3", "ch3.mp4"}, sorted(new File(guide, "en").list()));
        assertArrayEquals(new String[]{"flag_en.png"}, new File(files, "metadata/flags").list());
        // Tracking may arrive after the finished message, so the count is polled rather than read
        // once.
        assertTrue(Screen.settleUntil(() -> StandInServer.trackedCount("logGuideChapterDownload", 4201) == en + 1));
        assertEquals(de, StandInServer.trackedCount("logGuideChapterDownload", 4202));

        assertTrue(screen.tapWhenShown("No"));
        // After answering No, the test waits for the New list to reappear before navigating on.
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("New (3 guides)")));
        screen.activity().onBackPressed();
        screen.activity().onBackPressed();
        // The downloaded guide must now be listed under My guides.
        assertTrue(screen.tapWhenShown("My guides", "Old Town Walk"));
    }

    @Test
    public void cancelLeavesNoPartialGuide() throws Exception {
        Screen screen = toLanguages();
        CountDownLatch cancelled = new CountDownLatch(1);
        URI base = URI.create(BuildConfig.API_BASE_URL);
        StandInServer.stop();
        // The test binds the API host and port itself. The app's first file request then connects
        // and hangs instead of failing at once, which keeps the download at 0 % while Cancel is
        // tapped.
        ServerSocket stalled = new ServerSocket(base.getPort(), 50, InetAddress.getByName(base.getHost()));
        new Thread(() -> { // a server that takes the first file's request and answers only after the cancel
            try (ServerSocket server = stalled; Socket request = server.accept()) {
                cancelled.await();
                Thread.sleep(300);
            } catch (Exception ignored) {
            }
        }).start();
        // Waiting for 0 % ensures the cancel lands while the first file is still in flight.
        assertTrue(screen.tapWhenShown("Italiano", "0 %"));
        // Releases the stalled server, which then waits another 300 ms before closing. This lets
        // the Cancel tap below happen while the request is still open.
        cancelled.countDown();
        assertTrue(screen.tap("Cancel"));

        assertTrue(Screen.settleUntil(() -> screen.texts().contains("New (3 guides)")));
        // An empty array, rather than null, means the guides folder exists but holds nothing from
        // the cancelled download.
        assertArrayEquals(new String[0], new File(screen.activity().getFilesDir(), "guides").list());
    }

    @Test
    public void failingFileLeavesNoPartialGuide() {
        Screen screen = toLanguages();
        // With the server down, every file request fails, which triggers the error message.
        StandInServer.stop();
        assertTrue(screen.tapWhenShown("Italiano"));

        assertTrue(Screen.settleUntil(() -> screen.texts().contains("The guide could not be downloaded.")));
        assertArrayEquals(new String[0], new File(screen.activity().getFilesDir(), "guides").list());
    }

    /** The language selection of the one-language guide 44. */
    private static Screen toLanguages() {
        Screen screen = Screen.launch();
        assertTrue(screen.tapWhenShown("Search", "New", "Harbour Museum", "Free", "Download"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Italiano")));
        return screen;
    }

    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }
}
