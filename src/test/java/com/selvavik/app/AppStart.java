package com.selvavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The app's start on this machine, not a test: the README's start command runs it alone. It starts
 * the stand-in server, then the app under Robolectric (its host here) as a launcher would, and
 * after the launch and after each step given in -Dsteps (separated by '|') prints the texts on the
 * screen and writes target/start-N.png. Steps: tap:TEXT (a view, menu item or dialog button with
 * that text), type:TEXT (into the first text field), link:URL (a VIEW intent), back, wait:MS,
 * location:LAT,LON (the device's position), grant (yes to the permission asked), pan:S,W,N,E (the
 * map dragged and zoomed to show that area), marker:TITLE (a tap on the map's marker),
 * window (a tap on the open info window), offline (the stand-in server stopped).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private Screen screen;

    @Test
    public void start() throws Exception {
        screen = Screen.launch();
        Screen.settle(2000);
        show(0, "launch");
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
            show(i + 1, steps[i]);
        }
    }

    private void step(String step) {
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
            case "back":
                screen.activity().onBackPressed();
                break;
            case "wait":
                Screen.settle(Long.parseLong(arg));
                break;
            case "location": {
                String[] at = arg.split(",");
                screen.locate(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                break;
            }
            case "grant":
                screen.grant();
                break;
            case "pan": {
                String[] area = arg.split(",");
                LatLngBounds bounds = new LatLngBounds(new LatLng(Double.parseDouble(area[0]), Double.parseDouble(area[1])),
                        new LatLng(Double.parseDouble(area[2]), Double.parseDouble(area[3])));
                View view = screen.activity().findViewById(R.id.map);
                screen.map().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, view.getWidth(), view.getHeight(), 0));
                break;
            }
            case "marker": {
                GoogleMap map = screen.map();
                map.performMarkerClick(map.getMarkers().stream().filter(m -> arg.equals(m.getTitle())).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no marker titled " + arg)));
                break;
            }
            case "window":
                screen.map().performInfoWindowClick();
                break;
            case "offline":
                StandInServer.stop();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private void show(int n, String what) throws Exception {
        System.out.println("== " + n + ": " + what);
        for (String text : screen.texts()) {
            System.out.println("  " + text);
        }
        GoogleMap map = screen.map();
        if (map != null) { // the stand-in draws no markers
            System.out.println("  [map] " + (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? "satellite" : "standard"));
            map.getMarkers().forEach(marker -> System.out.println("  [marker] " + marker.getTitle()));
            map.getPolylines().forEach(route -> System.out.println("  [route] " + route.getPoints().size() + " points"));
        }
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        if (started != null) {
            System.out.println("  [started] " + started + " " + started.getExtras());
        }
        File out = new File("target", "start-" + n + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.picture().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  (screen: " + out + ")");
    }
}
