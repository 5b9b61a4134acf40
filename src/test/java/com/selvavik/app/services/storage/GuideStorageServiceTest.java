/*
 * Tests guide downloads at the storage level. The first test loads guide 44 through the repository
 * while the local server is up. It then stops the server so saving that guide fails, and checks
 * that a later cancel from another thread returns instead of blocking. The second test runs a
 * two-item DownloadRunnable directly; the shared callback cancels it on the first progress report,
 * and the test checks that the cancel is reported exactly once. Errors and cancels are counted in
 * atomic counters because the callback may run off the test thread.
 */
package com.selvavik.app.services.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.selvavik.app.Screen;
import com.selvavik.app.data.Guide;
import com.selvavik.app.helpers.Cancelable;
import com.selvavik.app.helpers.DownloadCallback;
import com.selvavik.app.repositories.GuidesRepository;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuideStorageServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicInteger failed = new AtomicInteger();
    private final AtomicInteger canceled = new AtomicInteger();
    /**
     * Only the second test sets this. While it is null, progress reports do nothing, so the first
     * test's download is never cancelled by the callback.
     */
    private DownloadRunnable running;
    private final DownloadCallback callback = new DownloadCallback() {
        public void progress(int progress) { if (running != null) running.cancel(); }
        public void completed() {}
        public void error() { failed.incrementAndGet(); }
        public void canceled() { canceled.incrementAndGet(); }
    };

    @After
    public void serverAsItWas() {
        // Restarts the server after each test, because the first test stops it mid-way.
        StandInServer.start();
    }

    @Test
    public void cancelAfterAFailedDownloadReturns() throws Exception {
        StandInServer.start();
        AtomicReference<Guide> guide = new AtomicReference<>();
        // The guide must be fetched while the server runs; stopping the server afterwards makes
        // only the file downloads fail.
        GuidesRepository.getInstance().getGuide(context, 44, null, (result, e) -> guide.set(result));
        assertTrue(Screen.settleUntil(() -> guide.get() != null));
        StandInServer.stop();
        Cancelable download = GuideStorageService.saveGuide(context, guide.get(), new String[]{"it"}, callback);
        assertTrue(Screen.settleUntil(() -> failed.get() == 1));

        // The cancel runs on a daemon thread with a 5 second join. If cancel blocks, the isAlive
        // assertion fails instead of hanging the whole run.
        Thread cancel = new Thread(download::cancel);
        cancel.setDaemon(true);
        cancel.start();
        cancel.join(5000);
        assertFalse(cancel.isAlive());
    }

    @Test
    public void aDownloadCanceledBetweenItemsReportsItOnce() throws Exception {
        // Both items copy this empty local file through a file Uri, so the run needs no network.
        File source = new File(context.getFilesDir(), "source.mp3");
        assertTrue(source.createNewFile());
        running = new DownloadRunnable(callback, new DownloadItem[] {
                new DownloadItem(new File(context.getFilesDir(), "a.mp3"), Uri.fromFile(source)),
                new DownloadItem(new File(context.getFilesDir(), "b.mp3"), Uri.fromFile(source))});
        running.run(); // the first item's progress cancels
        assertEquals(1, canceled.get());
    }
}
