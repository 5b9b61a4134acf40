package com.selvavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The app's start on this machine, not a test: the README's start command runs it alone. It starts
 * the stand-in server, then the app under Robolectric (its host here) as a launcher would, and
 * after the launch and after each step given in -Dsteps (separated by '|') prints the texts on the
 * screen and writes target/start-N.png. Steps: tap:TEXT (a view, menu item or dialog button with
 * that text; #name for the view with that id), type:TEXT (into the first text field), link:URL (a VIEW intent), nfc:URL (an NFC tag
 * holding the link), qr:TEXT (a QR code of the text before the camera), grant (yes to the permission
 * asked), deny (no to it), grant:PERMISSION[,...] (the person allows them beforehand), location:LAT,LON (the GPS
 * reports it), pan:S,W,N,E (the map dragged and zoomed to show that area), marker:TITLE (a tap on the
 * map's marker), window (a tap on the open info window), notification (tap the newest one),
 * browse:GUIDE,LANG (a media-browser client with those root hints lists what MediaService offers),
 * offline (the stand-in server stopped), drag:TEXT:DX,DY (the view with that text dragged by DX
 * right and DY down, in dp), relaunch (the app closed and started again from the launcher, its files
 * and settings kept), rotate (the device turned: portrait becomes landscape, landscape portrait),
 * back, wait:MS. The app's own starts of MainActivity (deep links) are followed as a device does.
 * With -DoldInstall=true an old app version's guides (src/test/resources/oldinstall) are in
 * place before the launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Replaced on relaunch, so every step acts on the current activity.
     */
    private Screen screen;
    /** What a media-browser client got in the last step. */
    private final List<String> browsed = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // Must come before the launch, because the launch takes files/guides as an old install's.
        if (Boolean.getBoolean("oldInstall")) {
            Screen.oldInstall();
        }
        screen = Screen.launch();
        // Adds 2 s to the 1 s launch() already waits, so the first screen has loaded before it is
        // shown.
        Screen.settle(2000);
        show(0, "launch");
        // An empty property or "||" gives empty steps, which are skipped but still counted. For
        // "tap:Search||back" the pictures are start-1.png and start-3.png.
        String[] steps = System.getProperty("steps", "").split("\\|");
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].isEmpty()) {
                continue;
            }
            try {
                step(steps[i]);
            } catch (IllegalArgumentException e) {
                System.out.println("! " + e.getMessage());
            }
            Screen.settle(3000);
            // Delivers the app's own starts of MainActivity before the screen is read.
            screen.follow();
            show(i + 1, steps[i]);
        }
    }

    private void step(String step) throws Exception {
        // The verb ends at the first colon and the rest is the argument, further colons included.
        // For "drag:OK:0,40" the verb is "drag" and arg is "OK:0,40".
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length() + (step.contains(":") ? 1 : 0));
        switch (verb) {
            case "tap":
                if (!screen.tap(arg)) {
                    throw new IllegalArgumentException("nothing to tap with the text " + arg);
                }
                break;
            case "type":
                screen.type(arg);
                break;
            case "link":
                screen.link(arg);
                break;
            case "drag": // drag:TEXT:DX,DY
                // Split at the last colon so the text may hold colons. "OK:0,40" gives text "OK"
                // and by {"0", "40"}.
                String[] by = arg.substring(arg.lastIndexOf(':') + 1).split(",");
                String text = arg.substring(0, arg.lastIndexOf(':'));
                if (!screen.drag(text, Float.parseFloat(by[0]), Float.parseFloat(by[1]))) {
                    throw new IllegalArgumentException("nothing to drag with the text " + arg);
                }
                break;
            case "relaunch":
                screen.close();
                // Without this, the old activity's dialogs would stay in getShownDialogs and
                // appear over the new app.
                ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // the closed app's windows go with it
                screen = Screen.launch();
                break;
            case "rotate":
                screen.rotate();
                break;
            case "nfc":
                screen.nfc(arg);
                break;
            case "qr":
                Screen.qr(arg);
                break;
            case "grant":
                // "grant" answers the pending request. "grant:A,B" only allows the permissions and
                // answers nothing.
                if (arg.isEmpty()) {
                    screen.grant();
                } else {
                    Screen.grant(arg.split(","));
                }
                break;
            case "deny":
                screen.deny();
                break;
            case "location":
                Screen.location(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1]));
                break;
            case "notification":
                if (!screen.tapNotification()) {
                    throw new IllegalArgumentException("no notification to tap");
                }
                break;
            case "browse":
                // Kept until the next show(), which prints and clears them.
                for (MediaBrowserCompat.MediaItem item : Screen.browse(arg.split(",")[0], arg.split(",")[1])) {
                    MediaDescriptionCompat description = item.getDescription();
                    browsed.add("[browse] " + item.getMediaId() + " " + description.getTitle() + " ("
                            + description.getSubtitle() + ") " + description.getMediaUri()
                            + (item.isPlayable() ? " playable" : ""));
                }
                break;
            case "back":
                screen.activity().onBackPressed();
                break;
            case "wait":
                Screen.settle(Long.parseLong(arg));
                break;
            case "pan": {
                String[] area = arg.split(",");
                LatLngBounds bounds = new LatLngBounds(new LatLng(Double.parseDouble(area[0]), Double.parseDouble(area[1])),
                        new LatLng(Double.parseDouble(area[2]), Double.parseDouble(area[3])));
                View view = screen.activity().findViewById(R.id.map);
                // Fits the area into the map view's size in pixels with no padding.
                screen.map().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, view.getWidth(), view.getHeight(), 0));
                break;
            }
            case "marker": {
                GoogleMap map = screen.map();
                // The marker title must match exactly. The first match is clicked.
                map.performMarkerClick(map.getMarkers().stream().filter(m -> arg.equals(m.getTitle())).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no marker titled " + arg)));
                break;
            }
            case "window":
                screen.map().performInfoWindowClick();
                break;
            case "offline":
                // The server stays down until the next launch, because Screen.launch starts it
                // again.
                StandInServer.stop();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private static String text(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    private void show(int n, String what) throws Exception {
        System.out.println("== " + n + ": " + what);
        for (String text : screen.texts()) {
            System.out.println("  " + text);
        }
        // The maps' markers, routes and circles are printed, since the picture shows none of them.
        for (GoogleMap map : screen.maps()) { // the stand-in draws none of these
            System.out.println("  [map] " + (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? "satellite" : "standard"));
            for (Marker marker : map.getMarkers()) {
                System.out.println("  [map] marker " + marker.getTitle() + " (" + marker.getSnippet() + ") at " + text(marker.getPosition()));
            }
            for (Polyline route : map.getPolylines()) {
                System.out.println("  [map] route of " + route.getPoints().size() + " points");
            }
            for (Circle circle : map.getCircles()) {
                System.out.println("  [map] circle of " + circle.getRadius() + " m around " + text(circle.getCenter()));
            }
        }
        for (String item : browsed) {
            System.out.println("  " + item);
        }
        // Cleared so each browse is printed once, under its own step.
        browsed.clear();
        for (Notification posted : Screen.notifications()) {
            System.out.println("  [notification] " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Consumes the start, so each one is printed once. follow() has already taken starts of
        // MainActivity, so only other activities show here.
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        if (started != null) {
            System.out.println("  [started] " + started + " " + started.getExtras());
            // A chooser carries the intent it offers in EXTRA_INTENT.
            Intent chosen = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (chosen != null) {
                System.out.println("  [chooser for] " + chosen + " " + chosen.getExtras());
            }
        }
        // The target directory must exist, or FileOutputStream throws. n is the step's index, so
        // the launch is start-0.png.
        File out = new File("target", "start-" + n + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 100.
            screen.picture().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  (screen: " + out + ")");
    }
}
