/*
 * Robolectric test of restoring purchases: with guide_43 marked owned in BillingManager, the
 * previously purchased list shows only that guide, and picking it downloads it.
 */
package com.selvavik.app.ui.restore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvavik.app.Screen;

import at.codepool.payment.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GuidesRestoreTest {

    /**
     * BillingManager is a process-wide singleton, so the owned flag is cleared after each test to
     * keep it from carrying over into the next.
     */
    @After
    public void nothingOwned() {
        BillingManager.getInstance().setItemOwned("guide_43", false);
    }

    @Test
    public void ownedGuideIsListedAndPickingItPassesTheGateToTheDownload() {
        BillingManager.getInstance().setItemOwned("guide_43", true);
        Screen screen = Screen.launch();
        assertTrue(screen.tapWhenShown("My guides", "Previously purchased guides"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Cathedral Treasury")));
        assertFalse(screen.texts().contains("Old Town Walk"));

        assertTrue(screen.tap("Cathedral Treasury"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Download finished")));
        // Chapter 2 in English on disk shows that the download wrote the guide's chapter files.
        assertTrue(new File(screen.activity().getFilesDir(), "guides/43/en/ch2.mp3").exists());
    }
}
