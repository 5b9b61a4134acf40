package com.selvavik.app.ui.info;

import static org.junit.Assert.assertTrue;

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
}
