/*
 * Works from the search screen. The Closest test sets the device location, answers the location
 * request, then moves the camera to smaller bounds and expects the list and markers to shrink from
 * three to two. The Map tab tests switch to satellite and open a guide preview through a marker's
 * info window. One test checks that after backing out of a preview, a freshly fetched map again
 * shows all three markers.
 */
package com.selvavik.app.ui.guides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.selvavik.app.R;
import com.selvavik.app.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guides on the map: the closest ones, reloaded as the map moves; markers, map type, preview. */
@RunWith(RobolectricTestRunner.class)
public class GuidesMapTest {
    private Screen screen;

    private boolean shows(String text) {
        // Returns settleUntil's result, so false means the text never appeared while it waited.
        return Screen.settleUntil(() -> screen.texts().contains(text));
    }

    @Test
    public void closestListsTheNearestGuidesThenThoseInTheMovedMap() {
        screen = Screen.launch();
        // The location is set before Closest opens, so the first query uses it.
        Screen.location(48.21, 16.37);
        screen.tap("Search");
        Screen.settle(500);
        screen.tap("Closest");
        Screen.settle(500);
        // Answers the location request that opening Closest raises.
        screen.grant();
        assertTrue(shows("Closest (3 guides)"));
        GoogleMap map = screen.map();
        assertEquals(3, map.getMarkers().size());

        View view = screen.activity().findViewById(R.id.map);
        LatLngBounds vienna = new LatLngBounds(new LatLng(48.20, 16.36), new LatLng(48.22, 16.39));
        // Fitting the camera to these bounds with no padding leaves two of the three guides in
        // view, so the list reloads to two.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(vienna, view.getWidth(), view.getHeight(), 0));
        assertTrue(shows("Closest (2 guides)"));
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void theMapTabShowsTheGuidesAndItsInfoWindowOpensThePreview() {
        screen = Screen.launch();
        screen.tap("Search");
        Screen.settle(500);
        screen.tap("New");
        assertTrue(shows("New (3 guides)"));
        screen.tap("Map");
        Screen.settle(500);
        GoogleMap map = screen.map();
        assertEquals(3, map.getMarkers().size());
        screen.tap("Satellite");
        Screen.settle(200);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        Marker harbour = map.getMarkers().stream().filter(m -> "Harbour Museum".equals(m.getTitle())).findFirst().get();
        // The info window only exists once its marker has been clicked.
        map.performMarkerClick(harbour);
        map.performInfoWindowClick();
        assertTrue(shows("Ships and cranes of the old port."));
    }

    @Test
    public void afterBackFromAPreviewTheMapShowsTheMarkersAgain() {
        screen = Screen.launch();
        assertTrue(screen.tapWhenShown("Search", "New", "Map"));
        Screen.settle(500);
        GoogleMap first = screen.map();
        first.performMarkerClick(first.getMarkers().stream().filter(m -> "Old Town Walk".equals(m.getTitle())).findFirst().get());
        first.performInfoWindowClick();
        assertTrue(shows("Welcome. A walk from the square into the cathedral."));
        screen.activity().onBackPressed();
        Screen.settle(500);

        // The map is fetched again after the back press, instead of reusing first, and must still
        // hold all three markers.
        GoogleMap map = screen.map();
        assertEquals(3, map.getMarkers().size());
        map.performMarkerClick(map.getMarkers().stream().filter(m -> "Harbour Museum".equals(m.getTitle())).findFirst().get());
        map.performInfoWindowClick();
        assertTrue(shows("Ships and cranes of the old port."));
    }
}
