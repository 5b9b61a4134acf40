/*
 * Robolectric tests of MainActivity, driven through the Screen helper: a launcher start, a
 * rotation after a link start, and links that arrive by NFC or a VIEW intent. Each test builds its
 * own Screen. When the app starts MainActivity again, the test first lets the app settle, then
 * calls follow() so the started intent is delivered before asserting on the destination.
 */
package com.selvavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsHomeScreen() {
        MainActivity activity = Screen.launch().activity();

        assertEquals(activity.getString(R.string.HomeViewController_Title),
                activity.getSupportActionBar().getTitle());
        Button search = activity.findViewById(R.id.search);
        Button localGuides = activity.findViewById(R.id.localGuides);
        assertTrue(search.isShown() && localGuides.isShown());
        assertEquals(activity.getString(R.string.SearchViewController_Title), search.getText().toString());
        assertEquals(activity.getString(R.string.GuidesListViewModel_MyGuides), localGuides.getText().toString());
        // The options menu sits on the app-compat toolbar with the action_bar id, so the info item
        // is looked up there.
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertNotNull(actionBar.getMenu().findItem(R.id.action_info));
    }

    @Test
    public void aRotatedActivityKeepsItsBarOnNavigationAndDoesNotOpenItsLinkAgain() {
        // The activity is started by a VIEW intent for this link.
        Screen screen = Screen.launch("https://share.audioguide.example/guide/42");
        screen.rotate();
        assertTrue(screen.tapWhenShown("Search"));
        // After the rotation, navigating away must still show the up arrow on the recreated
        // activity's bar.
        assertTrue((screen.activity().getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        assertNotNull(shadowOf(screen.activity()).getNextStartedActivity());
        // The link's start is queued exactly once; a second entry would mean the recreated
        // activity handled the link again.
        assertNull(shadowOf(screen.activity()).getNextStartedActivity());
    }

    @Test
    public void nfcTagWithALinkToALocalGuidePlaysItsChapter() throws Exception {
        // Old-install guides are put in place before launch, so the linked guide can be found on
        // the device.
        Screen.oldInstall();
        Screen screen = Screen.launch();

        screen.nfc("https://share.audioguide.example/guide/41?chapter=1");
        Screen.settle(1000);
        screen.follow();

        // Polls for up to 10 s, because the player screen opens only after background work.
        assertTrue(Screen.settleUntil(() -> screen.destination() == R.id.playerFragment));
        assertEquals("Tor", screen.texts().get(0));
    }

    @Test
    public void oldIdLinkOpensThePreviewOfTheGuideItNames() {
        Screen screen = Screen.launch();

        // Delivered to the running activity through onNewIntent, as an outside link would be.
        screen.link("https://share.audioguide.example/guides/7");
        Screen.settle(2000);
        screen.follow();

        // Checked after one settle and follow, without polling.
        assertEquals(R.id.guidePreviewFragment, screen.destination());
        assertTrue(screen.texts().contains("Old Town Walk"));
    }
}
