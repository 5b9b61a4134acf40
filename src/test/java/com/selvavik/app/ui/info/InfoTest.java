/*
 * Robolectric tests of the Info screen: the version line, the imprint and privacy pages loading,
 * the page of the last tab tapped staying shown, and a link no app can handle.
 */
package com.selvavik.app.ui.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selvavik.app.R;
import com.selvavik.app.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @Test
    public void infoShowsTheVersionAndLoadsImprintAndPrivacyPages() {
        Screen screen = Screen.launch();
        screen.tap("Info");
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Imprint Audio guides, served by the stand-in server.")));
        assertTrue(screen.texts().contains("Version 3.0.7 (136)"));
        screen.tap("Privacy");
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Privacy The stand-in server keeps counts in memory only.")));
    }

    @Test
    public void theLastTabTappedShowsAndALinkNoAppTakesDoesNothing() {
        Screen screen = Screen.launch();
        screen.tap("Info");
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Imprint Audio guides, served by the stand-in server.")));
        screen.tap("Privacy");
        // Imprint follows Privacy with no settle in between, so the check after the settle fails
        // if the Privacy page still replaces it.
        screen.tap("Imprint");
        Screen.settle(1000);
        assertTrue(screen.texts().contains("Imprint Audio guides, served by the stand-in server."));

        // With checkActivities(true), Robolectric throws when startActivity finds no activity for
        // an intent. True from shouldOverrideUrlLoading for the tel: link means the client took
        // the link without loading it and without throwing.
        shadowOf(screen.activity().getApplication()).checkActivities(true);
        WebView content = screen.activity().findViewById(R.id.content);
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "tel:+4312345"));
    }
}
