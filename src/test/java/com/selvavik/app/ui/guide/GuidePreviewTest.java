/*
 * Opens the preview of guide 44 from the New list. It checks the texts, that the cover and the
 * single flag image load, that the map shows one marker and a three-point route, and that one
 * preview open is tracked by the server. The tracked count is read before opening, so counts left
 * by earlier tests do not matter.
 */
package com.selvavik.app.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.selvavik.app.MainActivity;
import com.selvavik.app.R;
import com.selvavik.app.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GuidePreviewTest {

    @Test
    public void previewShowsTheGuideItsRouteAndIsTracked() {
        Screen screen = Screen.launch();
        int views = StandInServer.trackedCount("logGuideDataOpen", 44);
        assertTrue(screen.tapWhenShown("Search", "New", "Harbour Museum"));
        assertTrue(Screen.settleUntil(() -> screen.texts().contains("Ships and cranes of the old port.")));
        assertTrue(screen.texts().containsAll(Arrays.asList("Harbour Museum", "Ships", "Chapters: 1 · 1:40 min", "Free")));
        MainActivity activity = screen.activity();
        ViewGroup flags = activity.findViewById(R.id.flags);
        ImageView cover = activity.findViewById(R.id.image);
        // Images load asynchronously, so the check retries until both the cover and the only flag
        // have drawables.
        assertTrue(Screen.settleUntil(() -> cover.getDrawable() != null && flags.getChildCount() == 1
                && ((ImageView) flags.getChildAt(0)).getDrawable() != null));
        GoogleMap map = screen.map();
        assertEquals(1, map.getMarkers().size()); // the waypoint of chapter 21
        // The first polyline is the guide's route.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // Tracking is polled because it may arrive after the preview is already shown.
        assertTrue(Screen.settleUntil(() -> StandInServer.trackedCount("logGuideDataOpen", 44) == views + 1));
    }
}
