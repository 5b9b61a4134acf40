/*
 * Works on guides put on the device with Screen.download before navigating to them. The tests
 * check tab sets for two guides, language prompts for downloaded versus streamed guides, chapter
 * taps and keypad entry opening the player, and the share intent. The helpers all read the screen
 * field, which each test, or openKeypad, sets by launching first. tap asserts each text is
 * tappable and waits a second after each one, so the next tap sees the page the pager turned to.
 */
package com.selvavik.app.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.R;
import com.selvavik.app.Screen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The guide screen of a downloaded guide: languages, tabs, chapters, keypad and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideScreenTest {
    /**
     * Set by each test through Screen.launch before any helper reads it.
     */
    private Screen screen;

    private void tap(String... texts) {
        for (String text : texts) {
            // The failure message lists the visible texts, so a missed tap shows what was on
            // screen.
            assertTrue("no " + text + " on " + screen.texts(), screen.tap(text));
            Screen.settle(1000); // a pager takes up to 600 ms to turn the page
        }
    }

    private List<String> tabs() {
        TabLayout tabLayout = screen.activity().findViewById(R.id.tabLayout);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        return tabs;
    }

    private String playerTitle() {
        // The title view is looked up on the whole activity, so this is only meaningful once the
        // player is shown.
        return ((TextView) screen.activity().findViewById(R.id.title)).getText().toString();
    }

    private void openKeypad() {
        screen = Screen.launch();
        Screen.download(42, "en");
        tap("My guides", "Old Town Walk");
        // Drags the tab strip left from the QR code tab to bring the Keypad tab into reach.
        assertTrue(screen.drag("QR code", -300, 0));
        Screen.settle(500);
        tap("Keypad");
    }

    @Test
    public void opensWithTheLanguagesAtHandAndTheTabsTheGuideTurnsOn() {
        screen = Screen.launch();
        Screen.download(42, "de");
        Screen.download(44, "it");
        tap("My guides", "Old Town Walk");
        // Only German is on the device: no choice to make.
        assertFalse(screen.texts().contains("Choose a language"));
        // Guide 42 shows QR code and NFC tabs; guide 44 below has neither, as its list shows.
        assertEquals(List.of("Cover", "Info", "Chapters", "Map", "QR code", "NFC", "Keypad"), tabs());
        tap("Chapters");
        assertTrue(screen.texts().contains("Eingang"));

        screen.activity().onBackPressed();
        Screen.settle(500);
        tap("Harbour Museum");
        assertEquals(List.of("Cover", "Info", "Chapters", "Map", "Keypad"), tabs());

        // Streaming offers every language of the guide.
        screen.activity().onBackPressed();
        screen.activity().onBackPressed();
        Screen.settle(500);
        // Streaming offers English and Deutsch even though only German of this guide was
        // downloaded.
        tap("Search", "New", "Free", "Download", "Stream without downloading");
        assertTrue(screen.texts().containsAll(List.of("Choose a language", "English", "Deutsch")));
        tap("English", "Chapters");
        assertTrue(screen.texts().contains("Entrance"));
    }

    @Test
    public void pickingAChapterOpensThePlayerOnIt() {
        screen = Screen.launch();
        Screen.download(42, "en");
        tap("My guides", "Old Town Walk", "Chapters", "Nave");

        assertEquals("Nave", playerTitle());
    }

    @Test
    public void aChapterWhoseMediaCannotBeReadLeavesThePlayerClosed() {
        screen = Screen.launch();
        Screen.download(42, "en");
        // Registers an IOException that the shadow media player raises for ch2.mp3, the file the
        // Nave tap below plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Uri.fromFile(
                new File(screen.activity().getFilesDir(), "guides/42/en/ch2.mp3")).toString()), new IOException("unreadable"));
        tap("My guides", "Old Town Walk", "Chapters", "Nave");

        // Because the media cannot be read, the app stays on the guide screen instead of moving to
        // the player.
        assertEquals(R.id.guideFragment, screen.destination());
    }

    @Test
    public void keypadNumberAndOkPlayThatChapter() {
        openKeypad();
        // Typing 3 and then OK plays chapter 3, whose title is Tower.
        tap("3", "OK");

        assertEquals("Tower", playerTitle());
    }

    @Test
    public void keypadOkStaysOffWhileTheNumberMatchesNoChapter() {
        openKeypad();
        Button ok = screen.activity().findViewById(R.id.ok);
        // OK starts disabled with no number entered, and a 4 matches no chapter either.
        assertFalse(ok.isEnabled());
        tap("4");
        assertFalse(ok.isEnabled());
        // Removing the 4 with #back and typing 2 gives a chapter number, which enables OK.
        tap("#back", "2");
        assertTrue(ok.isEnabled());
        // Appending a 1 turns the 2 into 21, which matches no chapter exactly, so OK turns off
        // again.
        tap("#numberOne"); // "21": the number must match a chapter's exactly
        assertFalse(ok.isEnabled());
    }

    @Test
    public void shareChooserCarriesTheGuideLink() {
        screen = Screen.launch();
        Screen.download(42, "en");
        tap("My guides", "Old Town Walk", "Share guide");

        // The share action starts a chooser that wraps a send intent.
        Intent chooser = shadowOf(screen.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the link to guide 42.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.audioguide.example/guide/42"));
    }
}
