package com.selvavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.selvavik.app.services.multimedia.MultimediaService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * The app on its host here, driven as a person would: shared by the start (AppStart) and the tests.
 * launch() starts the stand-in server, then MainActivity with the launcher intent.
 */
public final class Screen {
    public final ActivityController<MainActivity> controller;

    private Screen(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    public static Screen launch() {
        StandInServer.start();
        // The device's part: binding MultimediaService hands out the real service's binder.
        Application app = RuntimeEnvironment.getApplication();
        // Each test has its own application, but the view-model factory keeps the first it was given.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        MultimediaService service = Robolectric.setupService(MultimediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultimediaService.class),
                service.onBind(null));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.selvavik.app", MainActivity.class.getName());
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        settle(1000);
        return screen;
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** Lets the app's background work and the main looper run for a while, its clock with it. */
    public static void settle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static boolean settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(50);
        }
        return done.getAsBoolean();
    }

    /** Taps the view, menu item or dialog button showing the text; false when there is none. */
    public boolean tap(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = withText(roots.get(i), text);
            if (view != null) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (target.isClickable()) {
                    return target.performClick();
                }
                // A touch, to the view or else the nearest parent that takes it (a touch listener)
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
                for (View touched = view; !touched.dispatchTouchEvent(down); touched = (View) touched.getParent()) {
                    if (!(touched.getParent() instanceof View)) {
                        return false;
                    }
                }
                return true;
            }
        }
        Menu menu = shadowOf(activity()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && text.contentEquals(item.getTitle())) {
                return activity().onOptionsItemSelected(item);
            }
        }
        return false;
    }

    /**
     * Taps each text in turn once it shows (for 10 s at most), letting the app react for 0.5 s
     * after each; false when one never shows.
     */
    public boolean tapWhenShown(String... texts) {
        for (String text : texts) {
            if (!settleUntil(() -> texts().contains(text)) || !tap(text)) {
                return false;
            }
            settle(500);
        }
        return true;
    }

    /** Types into the first text field shown. */
    public void type(String text) {
        EditText field = first(EditText.class, activity().getWindow().getDecorView());
        field.requestFocus();
        field.setText(text);
    }

    /** A VIEW intent, as a link opened from outside. */
    public void link(String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The device's position as its location services know it: a fix from GPS. */
    public void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Answers yes to the last permission request, as a person would. */
    public void grant() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        if (request != null) {
            shadowOf(activity().getApplication()).grantPermissions(request.requestedPermissions);
            activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** The map shown (the Google Maps stand-in, which takes a test's taps), or null. */
    public GoogleMap map() {
        SupportMapFragment fragment = fragment(SupportMapFragment.class, activity().getSupportFragmentManager());
        GoogleMap[] map = new GoogleMap[1];
        if (fragment != null) {
            fragment.getMapAsync(ready -> map[0] = ready);
            settleUntil(() -> map[0] != null);
        }
        return map[0];
    }

    private static <T extends Fragment> T fragment(Class<T> type, FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) && fragment.isVisible() ? type.cast(fragment)
                    : fragment(type, fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts shown (a web view's: its page's text), the activity first, then the dialogs, then the
     * visible menu items.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collectTexts(root, texts);
        }
        Menu menu = shadowOf(activity()).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                texts.add("[menu] " + menu.getItem(i).getTitle());
            }
        }
        return texts;
    }

    /** A picture of the topmost window. */
    public Bitmap picture() {
        List<View> roots = roots();
        View root = roots.get(roots.size() - 1).getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T first(Class<T> type, View view) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(type, group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        ShadowWebView.LoadDataWithBaseURL page = view instanceof WebView
                ? shadowOf((WebView) view).getLastLoadDataWithBaseURL() : null;
        if (page != null) { // the page's text, as a web view would show it
            texts.add(page.data.replaceAll("(?s)<head>.*</head>|<[^>]*>", " ").trim().replaceAll("\\s+", " "));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
