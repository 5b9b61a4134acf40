/*
 * Tests the map tab of downloaded guide 42. The first test grants location up front and shows the
 * trigger areas. It checks the markers, the route and a 40 m circle, then picks the notification
 * trigger and moves the device into the Entrance area so a notification opens the player on that
 * chapter. The second test checks that choosing a trigger asks for fine location first and
 * background location only after that grant. It also checks that the tab's service stays in GPS
 * mode after a rotation.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;

import com.google.android.gms.maps.GoogleMap;
import com.selvavik.app.R;
import com.selvavik.app.Screen;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.ui.helpers.MultimediaServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Test
    public void gpsTriggerNotificationOpensTheChapterReached() throws Exception {
        Screen screen = Screen.launch();
        assertTrue(Screen.download(42, "en"));
        // Granting both permissions beforehand skips the permission dialogs that the second test
        // walks through.
        Screen.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        screen.tap("My guides");
        assertTrue(Screen.settleUntil(() -> screen.tap("Old Town Walk")));
        assertTrue(Screen.settleUntil(() -> screen.destination() == R.id.guideFragment));
        assertTrue(Screen.settleUntil(() -> screen.tap("Map")));
        assertTrue(Screen.settleUntil(() -> !screen.maps().isEmpty()));
        // Turning on the trigger areas is what makes the circles checked below appear.
        screen.tap("Show trigger areas");
        GoogleMap map = screen.maps().get(0);
        assertEquals("Entrance", map.getMarkers().get(0).getTitle());
        assertEquals(3, map.getMarkers().size());
        assertEquals(4, map.getPolylines().get(0).getPoints().size());
        // The circles are the trigger areas, and the first has a 40 m radius.
        assertEquals(40.0, map.getCircles().get(0).getRadius(), 0);

        screen.tap("Choose GPS trigger");
        assertTrue(Screen.settleUntil(() -> screen.tap("Notification")));
        Screen.settle(500);
        // This position lies inside Entrance's trigger area, which should raise the notification.
        Screen.location(48.2085, 16.3731);
        // Notifications are polled until one carries the Entrance text. String.valueOf turns a
        // missing text into "null", so the equals check cannot throw.
        assertTrue(Screen.settleUntil(() -> Screen.notifications().stream().anyMatch(n ->
                "You have reached \"Entrance\". Tap to listen.".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))));
        screen.tapNotification();

        assertTrue(Screen.settleUntil(() -> screen.destination() == R.id.playerFragment));
        assertEquals("Entrance", screen.texts().get(0));
    }

    @Test
    public void choosingATriggerAsksForLocationOneGrantAtATimeAndKeepsItsServiceOnARotation() {
        Screen screen = Screen.launch();
        assertTrue(Screen.download(42, "en"));
        assertTrue(screen.tapWhenShown("My guides", "Old Town Walk", "Map", "Choose GPS trigger"));
        // Only fine location is asked for at first.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(screen.activity()).getLastRequestedPermission().requestedPermissions);
        screen.grant();
        Screen.settle(500);
        // Background location is requested only after fine location is granted, one permission per
        // request.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                shadowOf(screen.activity()).getLastRequestedPermission().requestedPermissions);
        screen.grant();
        assertTrue(screen.tapWhenShown("Notification"));

        screen.rotate();
        // The service is looked up after the rotation through the primary navigation fragment, so
        // it belongs to the recreated fragment.
        MultimediaService service = ((MultimediaServiceFragment) screen.activity().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()).getService();
        // Reads the service's mode field by reflection to confirm the GPS mode survived the
        // rotation.
        assertEquals(MultimediaService.ForegroundMode.Gps, ReflectionHelpers.getField(service, "mode"));
    }
}
