package com.selvavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.ui.download.DownloadViewModel;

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
        // The device's part: binding MultimediaService hands out the real service's binder, and
        // the MediaPlayer knows how long each media file plays.
        Application app = RuntimeEnvironment.getApplication();
        MultimediaService service = Robolectric.setupService(MultimediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultimediaService.class),
                service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
        // One application a process, as on a device: the view models' factory forgets an earlier test's.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.selvavik.app", MainActivity.class.getName());
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        settle(1000);
        return screen;
    }

    /**
     * A media file (local or served) of the stand-in server's data set plays as long as its chapter
     * says, its file being a placeholder; other files are unknown (null).
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(String source) {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs", "server", "data", "guides.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement guide : data.getAsJsonArray("guides")) {
                for (JsonElement language : guide.getAsJsonObject().getAsJsonArray("chapterlangs")) {
                    for (JsonElement chapter : language.getAsJsonObject().getAsJsonArray("chapters")) {
                        JsonObject c = chapter.getAsJsonObject();
                        if (source.endsWith("/" + c.get("media_path").getAsString())) {
                            return new ShadowMediaPlayer.MediaInfo(c.get("duration_sec").getAsInt() * 1000, 0);
                        }
                    }
                }
            }
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MainActivity activity() {
        return controller.get();
    }

    /**
     * Puts a guide on the device through the app's own download code (the download screen's view
     * model): languages is a langcode or "all".
     */
    public static void download(int guideId, String languages) {
        DownloadViewModel download = new DownloadViewModel(RuntimeEnvironment.getApplication());
        download.setGuideInfo(guideId, null, languages);
        settleUntil(() -> download.getState().getValue().isSuccess());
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

    /**
     * Taps the view, menu item or dialog button showing the text (or #id: the view with that id);
     * false when there is none.
     */
    public boolean tap(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = withText(roots.get(i), text);
            if (view != null) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof AdapterView) { // a list's row, such as a dialog's item
                        AdapterView<?> list = (AdapterView<?>) target.getParent();
                        int position = list.getPositionForView(target);
                        return list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    }
                    target = (View) target.getParent();
                }
                if (target.isClickable()) {
                    if (target.isEnabled()) { // a disabled view takes the tap and ignores it
                        target.performClick();
                    }
                    return true;
                }
                long now = SystemClock.uptimeMillis();
                return view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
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

    /** Types into the first text field shown. */
    public void type(String text) {
        EditText field = first(EditText.class, activity().getWindow().getDecorView());
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Drags the first view showing the text (or #id) by dx, dy (in dp), as a finger would; false
     * when there is none.
     */
    public boolean drag(String text, float dx, float dy) {
        View view = withText(activity().getWindow().getDecorView(), text);
        if (view == null) {
            return false;
        }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        float density = view.getResources().getDisplayMetrics().density;
        View root = activity().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            settle(50);
            int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x + dx * density * i / 10, y + dy * density * i / 10, 0));
        }
        return true;
    }

    /** A VIEW intent, as a link opened from outside. */
    public void link(String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The texts shown, the activity first, then the dialogs, then the visible menu items. */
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
        draw(root, new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The host draws no frames of its own, and pager scrolls and view animations move on only when
     * drawn: so each window is drawn here as the device's frame by now would be.
     */
    private static void draw(View root, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        for (View root : roots) {
            Picture frame = new Picture();
            draw(root, frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            frame.endRecording();
        }
        return roots;
    }

    /** Shown and on the screen: not, for one, a pager's page beside the current one. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static View withText(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        if (text.startsWith("#") ? view.getId() >= 0x01000000 // a resource id, not one made at run time
                && text.equals("#" + view.getResources().getResourceEntryName(view.getId()))
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
