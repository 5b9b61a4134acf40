/*
 * Tests the language selection shown before a guide download. A free guide lists its languages, an
 * all-languages entry and streaming, and keeps them across a rotation. A guide offering only
 * streaming stays on the selection. A paid guide whose purchase fails, or whose device lacks
 * purchases, shows a message, returns to the New list and writes no files. The billing singleton
 * is reset after each test because one test switches purchases off.
 */
package com.selvavik.app.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selvavik.app.R;
import com.selvavik.app.Screen;

import at.codepool.payment.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LanguageSelectionTest {

    @After
    public void billingAsItWas() {
        BillingManager.getInstance().setPurchasesAvailable(true);
    }

    @Test
    public void freeGuideOffersItsLanguagesAllAndStreaming() {
        Screen screen = Screen.launch();
        assertTrue(screen.tapWhenShown("Search", "New", "Old Town Walk", "Free", "Download"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("All languages")));
        // Joining the texts with | checks that these entries appear next to each other and in this
        // order.
        assertTrue(String.join("|", screen.texts()).contains("English|Deutsch|All languages|Stream without downloading"));

        assertTrue(screen.tap("Stream without downloading"));
        // Waits for navigation to finish before reading the controller's destination.
        Screen.settle(500);
        NavController nav = Navigation.findNavController(screen.activity(), R.id.nav_host_fragment);
        assertEquals(R.id.guideFragment, nav.getCurrentDestination().getId());
        // The streaming choice reaches the guide screen as a boolean navigation argument.
        assertTrue(nav.getCurrentBackStackEntry().getArguments().getBoolean("streaming"));
    }

    @Test
    public void afterARotationTheLanguagesStayAndTheChosenOneDownloads() {
        Screen screen = Screen.launch();
        assertTrue(screen.tapWhenShown("Search", "New", "Old Town Walk", "Free", "Download"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("All languages")));
        // Rotating recreates the activity, so the English entry tapped next must come from the
        // restored selection.
        screen.rotate();
        assertTrue(screen.tapWhenShown("English"));
        assertEquals(R.id.downloadFragment, screen.destination());
    }

    @Test
    public void aLoneStreamingEntryWaitsToBeChosen() {
        Screen screen = Screen.launch();
        // Italian is downloaded first, so guide 44 has only the streaming entry left to offer.
        // That entry must not be chosen automatically.
        assertTrue(Screen.download(44, "it"));
        assertTrue(screen.tapWhenShown("Search", "New", "Harbour Museum", "Free", "Download"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Stream without downloading")));
        Screen.settle(500);
        assertEquals(R.id.languageSelectionFragment, screen.destination());
    }

    @Test
    public void unpaidGuideShowsTheMessageAndCloses() {
        refused("The purchase could not be completed.");
    }

    @Test
    public void withoutPurchasesTheGuideShowsTheMessageAndCloses() {
        BillingManager.getInstance().setPurchasesAvailable(false);
        refused("In-app purchases are not available on this device.");
    }

    private static void refused(String message) {
        Screen screen = Screen.launch();
        // The message is in the tap list, so the call only succeeds if the message actually shows
        // up.
        assertTrue(screen.tapWhenShown("Search", "New", "Cathedral Treasury", "€ 2.99", "Buy", message));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("New (3 guides)")));
        // Once the list is back, the message must no longer be on screen.
        assertFalse(screen.texts().contains(message));
        // The extra wait gives any late download time to create guide 43's folder before the
        // check.
        Screen.settle(1000);
        assertFalse(new File(screen.activity().getFilesDir(), "guides/43").exists());
    }
}
