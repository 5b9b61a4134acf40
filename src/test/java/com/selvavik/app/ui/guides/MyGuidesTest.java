/*
 * Robolectric tests of the My guides screen: each test launches the app through Screen, downloads
 * guides with Screen.download, then taps and reads texts. They cover the list and its title count,
 * the map marker, a dragged order kept over a relaunch, one entry per guide across languages, and
 * deleting a guide with its files.
 */
package com.selvavik.app.ui.guides;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.selvavik.app.Screen;
import com.selvavik.app.services.storage.KeyValueService;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My guides: the downloaded guides listed and mapped, reordered and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyGuidesTest {
    private Screen screen;

    /**
     * Each text must be tappable, or the assertion fails and lists the screen's texts. The 1000
     * settle after each tap lets the next text be looked up on the screen the tap led to.
     */
    private void tap(String... texts) {
        for (String text : texts) {
            assertTrue("no " + text + " on " + screen.texts(), screen.tap(text));
            Screen.settle(1000);
        }
    }

    private String title() {
        return screen.activity().getSupportActionBar().getTitle().toString();
    }

    /**
     * Searches depth first through each manager's fragments and their child managers, so a map
     * nested inside the nav host is found. It gives the first SupportMapFragment it meets, or null
     * when there is none.
     */
    private static SupportMapFragment mapFragment(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            SupportMapFragment map = fragment instanceof SupportMapFragment ? (SupportMapFragment) fragment
                    : mapFragment(fragment.getChildFragmentManager());
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    @Test
    public void downloadedGuidesAreListedAndOnTheMap() {
        screen = Screen.launch();
        Screen.download(42, "en");
        tap("My guides");
        assertEquals("My guides (1 guide)", title());
        assertTrue(screen.texts().containsAll(List.of("Old Town Walk", "Chapters: 3 · 6 min")));

        tap("Map");
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // The map only comes through a callback, so it is kept in the reference and read after the
        // settle has let the callback run.
        mapFragment(screen.activity().getSupportFragmentManager()).getMapAsync(map::set);
        Screen.settle(100);
        assertEquals(1, map.get().getMarkers().size());
        assertEquals("Old Town Walk", map.get().getMarkers().get(0).getTitle());
    }

    @Test
    public void draggingReordersMyGuidesForGood() {
        screen = Screen.launch();
        Screen.download(42, "en");
        Screen.download(44, "it");
        tap("My guides");
        List<String> texts = screen.texts();
        assertTrue(texts.indexOf("Harbour Museum") < texts.indexOf("Old Town Walk"));

        tap("Edit");
        // The ≡ handle is dragged by (0, 200). After Done, the assertions below expect Old Town
        // Walk to end up above Harbour Museum.
        assertTrue(screen.drag("≡", 0, 200));
        Screen.settle(1000);
        tap("Done");

        // Closing and launching again shows that the order was stored, not only held by the open
        // screen.
        screen.close();
        screen = Screen.launch();
        tap("My guides");
        texts = screen.texts();
        assertTrue(texts.toString(), texts.indexOf("Old Town Walk") < texts.indexOf("Harbour Museum"));
    }

    @Test
    public void aSecondLanguageKeepsTheGuideListedOnce() {
        screen = Screen.launch();
        Screen.download(42, "en");
        Screen.download(44, "it");
        Screen.download(42, "de");
        // Guide 42 in en and de counts once in local_guides_order, and the order keeps the first
        // downloads: 42, then 44.
        assertArrayEquals(new int[]{42, 44}, KeyValueService.loadIntArray(screen.activity(), "local_guides_order"));
    }

    @Test
    public void deletingAGuideRemovesItWithItsFiles() {
        screen = Screen.launch();
        Screen.download(42, "en");
        File guide = new File(screen.activity().getFilesDir(), "guides/42");
        assertTrue(new File(guide, "en/ch1.mp3").exists());
        tap("My guides", "Edit", "✕");

        assertEquals("My guides (0 guides)", title());
        assertFalse(screen.texts().contains("Old Town Walk"));
        // The whole guides/42 folder must be gone, not only the en chapter files.
        assertFalse(guide.exists());
    }
}
