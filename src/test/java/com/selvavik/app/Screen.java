package com.selvavik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.media.BrowseResult;
import androidx.navigation.Navigation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvavik.app.services.media.MediaService;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.ui.download.DownloadViewModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * The app on its host here, driven as a person would: shared by the start (AppStart) and the tests.
 * launch() starts the stand-in server, then MainActivity with the launcher intent.
 */
public final class Screen {
    /**
     * Not final: follow() replaces it when the app starts MainActivity with a cleared task.
     */
    private ActivityController<MainActivity> controller;

    private Screen(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    /**
     * Places an old app version's files before launch: its guides folder (files/guides) holds the
     * old guides of src/test/resources/oldinstall.
     */
    public static void oldInstall() throws Exception {
        // The resource must be a directory on the file system. Paths.get cannot open a URI inside
        // a jar.
        Path from = Paths.get(Screen.class.getResource("/oldinstall").toURI());
        Path to = RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve("guides");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields each directory before its contents, so directories are created
            // first. The root relativizes to "" and maps to guides itself. Without
            // REPLACE_EXISTING, a file already present throws FileAlreadyExistsException.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()));
            }
        }
    }

    /**
     * Puts a guide on the device through the app's own download code (the download screen's view
     * model), after the first launch (before it, the launch would take files/guides for an old
     * install's): languages is a langcode or "all"; true when done.
     */
    public static boolean download(int guideId, String languages) {
        StandInServer.start();
        DownloadViewModel download = new DownloadViewModel(RuntimeEnvironment.getApplication());
        download.setGuideInfo(guideId, null, languages);
        // Gives false after 10 s if the download has not succeeded by then.
        return settleUntil(() -> download.getState().getValue().isSuccess());
    }

    public static Screen launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** As launch(), with the activity started by a tap on the link. */
    public static Screen launch(String link) {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private static Screen launch(Intent intent) {
        StandInServer.start();
        // A QR image left by qr() in an earlier run must not show in this one.
        System.clearProperty("selvavik.camera.image");
        // Must run before the activity is built, because view models are created during setup().
        forgetEarlierApplication();
        // Comes before setup(), so a bind to MultimediaService during the activity's start finds a
        // binder.
        serveMultimedia();
        // The class is set explicitly, so the intent reaches MainActivity whatever its action.
        // Action, data and category are kept.
        Intent launcher = intent.setClassName("com.selvavik.app", MainActivity.class.getName());
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class, launcher).setup());
        settle(1000);
        return screen;
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** The app closed, as a person closes it. */
    public void close() {
        // The Application and its files and settings stay, so a later launch finds them.
        controller.pause().stop().destroy();
    }

    /**
     * The device turned (portrait becomes landscape, landscape portrait): the activity is recreated
     * as on a configuration change, and the new one shown.
     */
    public void rotate() {
        boolean landscape = activity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The "+" prefix changes only the orientation and keeps the other qualifiers from @Config.
        RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
        controller.configurationChange();
        // The recreated activity may not be attached to a window yet. Making it visible lets it
        // lay out and draw.
        if (!activity().getWindow().getDecorView().isAttachedToWindow()) {
            controller.visible();
        }
        settle(1000);
    }

    /** The navigation destination shown (its id in the navigation graph). */
    public int destination() {
        return Navigation.findNavController(activity(), R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Lets the app's background work and the main looper run for a while, its clock with it. */
    public static void settle(long millis) {
        // Steps of 50 ms advance the looper clock and also sleep in real time, so background
        // threads progress alongside. millis is rounded up: settle(120) runs 3 steps, 150 ms.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs whatever is due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static boolean settleUntil(BooleanSupplier done) {
        // 200 steps of 50 ms make the 10 s limit. done is checked before each step, so if it
        // already holds there is no wait.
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
        // Checks the last root first, so a dialog's text is found before the activity's text
        // behind it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = withText(roots.get(i), text);
            if (view != null) {
                View target = view;
                // Climbs to the nearest clickable ancestor. A row in an AdapterView gets an item
                // click instead.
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
                    // True even when the view is disabled: the text was found and the tap landed.
                    return true;
                }
                // A touch, to the view or else the nearest parent that takes it (a touch listener)
                long now = SystemClock.uptimeMillis();
                // Only a down event, at (1,1) in the view's own coordinates. The loop stops at the
                // first view that consumes it and gives false at the window's root.
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
                for (View touched = view; !touched.dispatchTouchEvent(down); touched = (View) touched.getParent()) {
                    if (!(touched.getParent() instanceof View)) {
                        return false;
                    }
                }
                return true;
            }
        }
        // Menu items are tried only when no window shows the text. The title must match exactly.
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
            // tap is not tried when the text never shows.
            if (!settleUntil(() -> texts().contains(text)) || !tap(text)) {
                return false;
            }
            settle(500);
        }
        return true;
    }

    /** Types into the first text field shown. */
    public void type(String text) {
        // The first shown EditText in view order, not the focused one. setText sends no key
        // events, though text watchers still run.
        EditText field = first(EditText.class, activity().getWindow().getDecorView());
        field.requestFocus();
        field.setText(text);
    }

    /**
     * Drags the first view showing the text (or #id) by dx, dy (in dp), as a finger would; false
     * when there is none.
     */
    public boolean drag(String text, float dx, float dy) {
        // Searches only the activity's window, not dialogs as tap does.
        View view = withText(activity().getWindow().getDecorView(), text);
        if (view == null) {
            return false;
        }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // The centre of the part of the view on screen, in window coordinates.
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        float density = view.getResources().getDisplayMetrics().density;
        View root = activity().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 9 moves and then an up, 50 ms apart, the last at the full offset. At xhdpi (density 2),
        // dx = 40 dp is 80 px, or 8 px per step.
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
        // Reaches the running activity through onNewIntent; no new activity is started.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** An NFC tag holding the link, held to the device (foreground dispatch delivers it to onNewIntent). */
    public void nfc(String url) {
        NdefMessage message = new NdefMessage(NdefRecord.createUri(url));
        // Carries only the NDEF message, with no tag object.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {message}));
    }

    /** Puts a QR code of the text before the camera (the stand-in's image file, target/qr.png). */
    public static void qr(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Dark modules are black (0) and light ones white, 300 by 300 pixels.
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = new File("target", "qr.png");
        ImageIO.write(image, "png", file);
        // launch() clears this property again.
        System.setProperty("selvavik.camera.image", file.getAbsolutePath());
    }

    /** The person answers yes to the app's asking for these permissions. */
    public static void grant(String... permissions) {
        // Granted ahead of any request; no request is answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The device's GPS reports this location. */
    public static void location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current wall and elapsed-realtime times, so it reads as a fresh,
        // complete fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    /** Answers yes to the last permission request, as a person would. */
    public void grant() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        if (request != null) {
            // Granted before the callback, so a permission check in onRequestPermissionsResult
            // sees the grant.
            shadowOf(activity().getApplication()).grantPermissions(request.requestedPermissions);
            answer(request, PackageManager.PERMISSION_GRANTED);
        }
    }

    /** Answers no to the last permission request; the system's question covered the app, which resumes after. */
    public void deny() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity()).getLastRequestedPermission();
        if (request != null) {
            // The activity is paused for the system's question and resumed after the answer.
            // grant() does not pause.
            controller.pause();
            answer(request, PackageManager.PERMISSION_DENIED);
            controller.resume();
        }
    }

    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // As the system's answer does, the request ends before it is reported, so the app may ask again.
        ReflectionHelpers.setField(activity(), "mHasCurrentPermissionsRequest", false);
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The map shown (the Google Maps stand-in, which takes a test's taps), or null. */
    public GoogleMap map() {
        SupportMapFragment fragment = fragment(SupportMapFragment.class, activity().getSupportFragmentManager());
        // A one-element array, so the callback can set it.
        GoogleMap[] map = new GoogleMap[1];
        if (fragment != null) {
            // The callback may run later on the main looper. After 10 s without it, null is
            // returned.
            fragment.getMapAsync(ready -> map[0] = ready);
            settleUntil(() -> map[0] != null);
        }
        return map[0];
    }

    private static <T extends Fragment> T fragment(Class<T> type, FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // Only a visible fragment counts; otherwise the search goes on through its child
            // fragments, depth first.
            T found = type.isInstance(fragment) && fragment.isVisible() ? type.cast(fragment)
                    : fragment(type, fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The notifications posted. */
    public static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the newest notification; false when there is none. */
    public boolean tapNotification() throws PendingIntent.CanceledException {
        Notification newest = null;
        for (Notification posted : notifications()) {
            // The newest is the one with the latest when. On a tie, the one listed first is kept.
            if (newest == null || posted.when > newest.when) {
                newest = posted;
            }
        }
        if (newest == null) {
            return false;
        }
        // Throws CanceledException if the intent was cancelled. follow() then delivers any start
        // of MainActivity.
        newest.contentIntent.send();
        follow();
        return true;
    }

    /**
     * Delivers the app's own starts of MainActivity as a device does: a start that clears the task
     * (a deep link) replaces the activity, any other reaches the running one through onNewIntent.
     */
    public void follow() {
        Intent started = shadowOf(activity()).peekNextStartedActivity();
        // A delivered start may cause another, hence the loop. It stops at a start of any other
        // activity and leaves that one for AppStart's show().
        while (started != null && isMainActivity(started)) {
            // Consumed only after peeking shows it is MainActivity's.
            shadowOf(activity()).getNextStartedActivity();
            if ((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The old activity is destroyed before the new one is built, as a cleared task
                // would do.
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(MainActivity.class, started).setup();
            } else {
                controller.newIntent(started);
            }
            settle(2000);
            started = shadowOf(activity()).peekNextStartedActivity();
        }
    }

    private boolean isMainActivity(Intent intent) {
        ResolveInfo target = activity().getPackageManager().resolveActivity(intent, 0);
        return target != null && MainActivity.class.getName().equals(target.activityInfo.name);
    }

    /**
     * One JVM runs the tests one after another, each with a new Application; lifecycle's static
     * view-model factory would keep handing view models the first one (and its files).
     */
    private static void forgetEarlierApplication() {
        // The field name must match lifecycle's static factory field.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /**
     * A media-browser client (a car's, a watch's) connecting to MediaService with root hints
     * guide_id and lang_code: the items the service lists under the root it answers.
     */
    public static List<MediaBrowserCompat.MediaItem> browse(String guideId, String langCode) {
        // A new service for each call, so no earlier client's state carries over.
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        Bundle hints = new Bundle();
        hints.putString(MediaService.HINTS_GUIDEID, guideId);
        hints.putString(MediaService.HINTS_LANGUAGE, langCode);
        BrowseResult<List<MediaBrowserCompat.MediaItem>> items = new BrowseResult<>();
        service.onLoadChildren(service.onGetRoot("client", 0, hints).getRootId(), items);
        // The result may be sent later. After 10 s without it, null is returned.
        settleUntil(() -> items.get() != null);
        return items.get();
    }

    /**
     * The host's part for playback: MultimediaService's binder goes to whoever binds it (Robolectric
     * binds nothing itself), and its media player knows how long each media file plays.
     */
    private static void serveMultimedia() {
        // The player's data source is read by reflection, so the field name must match.
        ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
        Application app = RuntimeEnvironment.getApplication();
        MultimediaService service = Robolectric.buildService(MultimediaService.class).create().get();
        // Any bindService to this component gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MultimediaService.class), service.onBind(null));
    }

    /**
     * A media file (local or served) of the stand-in server's data set plays as long as its chapter
     * says, its file being a placeholder; any other file (an old install's) plays for a minute.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(String source) {
        try {
            // Read again on every call, relative to the working directory.
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs", "server", "data", "guides.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement guide : data.getAsJsonArray("guides")) {
                for (JsonElement language : guide.getAsJsonObject().getAsJsonArray("chapterlangs")) {
                    for (JsonElement chapter : language.getAsJsonObject().getAsJsonArray("chapters")) {
                        JsonObject c = chapter.getAsJsonObject();
                        // Matched by path suffix, so both a local file and a served URL match. A
                        // media_path of a/b.mp3 matches any source ending in /a/b.mp3.
                        if (source.endsWith("/" + c.get("media_path").getAsString())) {
                            // Seconds to milliseconds: 90 becomes 90000.
                            return new ShadowMediaPlayer.MediaInfo(c.get("duration_sec").getAsInt() * 1000, 0);
                        }
                    }
                }
            }
            // 60000 ms, one minute, for a file the data set does not list.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The texts shown (a web view's: its page's text), the activity first, then the dialogs, then the
     * visible menu items.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        // The activity's texts come first, then each shown dialog's.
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

    /** The maps on screen (the stand-in's GoogleMap, which keeps what the app puts on it). */
    public List<GoogleMap> maps() {
        List<GoogleMap> maps = new ArrayList<>();
        collectMaps(activity().getSupportFragmentManager(), maps);
        // Runs the posted getMapAsync callbacks so the list is filled before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return maps;
    }

    private static void collectMaps(FragmentManager manager, List<GoogleMap> maps) {
        for (Fragment fragment : manager.getFragments()) {
            View view = fragment.getView();
            // a pager's other pages are not resumed
            if (fragment instanceof SupportMapFragment && fragment.isResumed() && view != null && view.isShown()) {
                ((SupportMapFragment) fragment).getMapAsync(maps::add);
            }
            collectMaps(fragment.getChildFragmentManager(), maps);
        }
    }

    /** A picture of the topmost window. */
    public Bitmap picture() {
        List<View> roots = roots();
        // The topmost window's root; the last root is a dialog when one shows.
        View root = roots.get(roots.size() - 1).getRootView();
        // At least 1 by 1, because createBitmap throws on a zero size before layout.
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
        if (attachInfo != null) {
            // Drawing at the current time lets animations move on to where they would be by now.
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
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
            // Drawn into a throwaway picture only to advance pagers and animations before texts
            // are read or taps found.
            Picture frame = new Picture();
            draw(root, frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            frame.endRecording();
        }
        return roots;
    }

    /**
     * Shown and on the screen: not, for one, a pager's page beside the current one (a view of no
     * size, such as a web view the host doesn't lay out, counts by its parent).
     */
    private static boolean onScreen(View view) {
        // A shown view of zero width or height counts, since getGlobalVisibleRect gives false for
        // it.
        return view.isShown() && (view.getGlobalVisibleRect(new Rect()) || view.getWidth() == 0 || view.getHeight() == 0);
    }

    private static View withText(View view, String text) {
        if (!onScreen(view)) {
            return null;
        }
        // Checked first because getResourceEntryName throws for an id made at run time. Ids from
        // View.generateViewId stay below 0x01000000.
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
        // Counts a view that is shown even if it is off screen, such as a pager's neighbour page,
        // unlike withText.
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
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        ShadowWebView.LoadDataWithBaseURL page = view instanceof WebView
                ? shadowOf((WebView) view).getLastLoadDataWithBaseURL() : null;
        if (page != null) { // the page's text, as a web view would show it
            // Drops the head, turns tags into spaces and collapses whitespace.
            // "<head><title>T</title></head><p>A</p> <p>B</p>" gives "A B". Entities stay as
            // written.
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
