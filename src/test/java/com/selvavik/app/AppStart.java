package com.selvavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start on this machine, not a test: the README's start command runs it alone. It starts
 * the stand-in server, then the app under Robolectric (its host here) as a launcher would, and
 * after the launch and after each step given in -Dsteps (separated by '|') prints the texts on the
 * screen and writes target/start-N.png. Steps: tap:TEXT (a view, menu item or dialog button with
 * that text; #name for the view with that id), type:TEXT (into the first text field), link:URL (a
 * VIEW intent), back, wait:MS, drag:TEXT:DX,DY (the view with that text dragged by DX right and DY
 * down, in dp), relaunch (the app closed and started again from the launcher, its files and
 * settings kept).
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
            case "drag": // drag:TEXT:DX,DY
                String[] by = arg.substring(arg.lastIndexOf(':') + 1).split(",");
                String text = arg.substring(0, arg.lastIndexOf(':'));
                if (!screen.drag(text, Float.parseFloat(by[0]), Float.parseFloat(by[1]))) {
                    throw new IllegalArgumentException("nothing to drag with the text " + arg);
                }
                break;
            case "relaunch":
                screen.controller.pause().stop().destroy();
                ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // the closed app's windows go with it
                screen = Screen.launch();
                break;
            case "back":
                screen.activity().onBackPressed();
                break;
            case "wait":
                Screen.settle(Long.parseLong(arg));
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
        Intent started = shadowOf(screen.activity()).getNextStartedActivity();
        if (started != null) {
            System.out.println("  [started] " + started + " " + started.getExtras());
            Intent chosen = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (chosen != null) {
                System.out.println("  [chooser for] " + chosen + " " + chosen.getExtras());
            }
        }
        File out = new File("target", "start-" + n + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.picture().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  (screen: " + out + ")");
    }
}
