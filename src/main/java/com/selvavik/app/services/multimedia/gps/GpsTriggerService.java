/*
 * Watches fused location updates and, when a fix falls inside a GPS circle of a playlist item
 * whose chapter has not fired yet, records that chapter, reacts according to the trigger method
 * and tells every trigger listener. The notification method posts a deep link to the chapter. The
 * autoplay method loads the chapter into the PlayerService, then relies on that service's status
 * callback to start playback once the loaded item reports paused. The playlist is read from the
 * PlayerService on each fix. The set of fired chapter codes is shared by the location scan and
 * clearHistory.
 */
package com.selvavik.app.services.multimedia.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.selvavik.app.R;
import com.selvavik.app.data.GpsCircle;
import com.selvavik.app.data.GpsLocation;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.services.multimedia.player.PlayerService;
import com.selvavik.app.services.multimedia.player.PlayerServiceState;
import com.selvavik.app.services.notifications.NotificationService;
import com.selvavik.app.ui.player.models.PlaylistItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class GpsTriggerService implements PlayerService.OnStatusListener {
    private static final String TAG = "GpsTriggerService";
    private static final String CHANNEL_ID = "selvavik.gps-trigger";

    /**
     * Notified in insertion order after each trigger; addTriggerListener rejects entries already
     * present by equals.
     */
    private final ArrayList<OnGpsTriggerListener> triggerListeners = new ArrayList<>();

    /**
     * One callback instance for the object's lifetime, so removeLocationUpdates unregisters
     * exactly the instance that requestLocationUpdates registered.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            GpsTriggerService.this.onLocationResult(locationResult);
        }
    };
    // Chapter codes that have already been triggered
    private final HashSet<String> triggeredChapters = new HashSet<>();
    private Context context;
    private PlayerService playerService;

    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Null until setMethod is called; with null, or with none, a trigger still marks the chapter
     * and calls the listeners but neither notifies nor loads.
     */
    private GpsTriggerMethod method;

    /**
     * Hash of the item loaded by autoplay that still waits to be started; 0 means nothing is
     * pending.
     */
    private int currentItemHash = 0;

    /**
     * Registering as a status listener makes PlayerService call onStatusChanged at once, before
     * any method has been set.
     */
    public GpsTriggerService(
            Context context,
            PlayerService playerService) {
        Log.v(TAG, "GpsTriggerService");
        this.context = context;
        this.playerService = playerService;

        this.playerService.addStatusListener(this);
    }

    /**
     * Location updates stop before the player reference is dropped, and onLocationResult also
     * checks for a null player.
     */
    public void destroy() {
        Log.v(TAG, "destroy");
        stopLocationUpdates();
        this.context = null;

        this.playerService.removeStatusListener(this);
        this.playerService = null;

        this.triggerListeners.clear();
    }

    public void addTriggerListener(OnGpsTriggerListener listener) {
        if (!this.triggerListeners.contains(listener)) {
            Logger.d(TAG, "trigger added (" + listener.getClass().getSimpleName() + ", " + listener.hashCode() + ")");
            this.triggerListeners.add(listener);
        } else {
            Logger.d(TAG, "trigger already added (" + listener.getClass().getSimpleName() + ", " + listener.hashCode() + ")");
        }
    }

    public void removeTriggerListener(OnGpsTriggerListener listener) {
        Logger.d(TAG, "trigger removed (" + listener.getClass().getSimpleName() + ", " + listener.hashCode() + ")");
        this.triggerListeners.remove(listener);
    }

    public void setMethod(GpsTriggerMethod method) {
        this.method = method;
    }

    public GpsTriggerMethod getMethod() {
        return this.method;
    }

    /**
     * Asks for a fix every 2000 ms, accepts one as often as every 1000 ms, at balanced power
     * accuracy.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return locationRequest;
    }

    public void startLocationUpdates() {
        Logger.d(TAG, "startLocationUpdates");

        // From Android 10 the check is for background location, before that for fine location;
        // without it the method returns and no updates start.
        String accessLocation = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ?
                Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION;

        if (ActivityCompat.checkSelfPermission(this.context, accessLocation) != PackageManager.PERMISSION_GRANTED) {
            Logger.d(TAG, "do not have permission for gps access");
            return;
        }

        // The channel exists before onLocationResult can post to it.
        NotificationService.getInstance().createNotificationChannel(context, CHANNEL_ID, NotificationService.CHANNEL_IMPORTANCE_DEFAULT, context.getString(R.string.push_channel_name), context.getString(R.string.push_channel_description));

        // A non-null client means the callback is already registered, so repeated calls do not
        // register it twice; results arrive on the main looper.
        if (this.fusedLocationClient == null) {
            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context);
            this.fusedLocationClient.requestLocationUpdates(this.createLocationRequest(),
                    this.locationCallback,
                    Looper.getMainLooper());
        } else {
            Logger.d(TAG, "location updates are already running");
        }
    }

    public void stopLocationUpdates() {
        Logger.d(TAG, "stopLocationUpdates");
        if (this.fusedLocationClient != null) {
            this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
            // Clearing the client lets a later startLocationUpdates register again.
            this.fusedLocationClient = null;
        }
    }

    public void clearHistory() {
        this.triggeredChapters.clear();
    }

    /**
     * Within one result, locations are taken in order, and for each location the items are taken
     * in playlist order; the first unfired item with a circle containing the point wins, and the
     * method returns at once. Example: a batch of three fixes where the first lies in item B's
     * circle fires B only, and the other two fixes are skipped until the next result.
     */
    public void onLocationResult(LocationResult locationResult) {
        for (Location location : locationResult.getLocations()) {
            Logger.d(TAG, "received location: " + location.getLatitude() + ";" + location.getLongitude());
            if (this.playerService != null && this.playerService.getItems().length > 0) {
                for (PlaylistItem item : this.playerService.getItems()) {
                    synchronized (this.triggeredChapters) {
                        if (!this.triggeredChapters.contains(item.getChapterCode())) {
                            for (GpsCircle circle : item.getGpsTriggers()) {
                                if (GpsCircle.contains(circle, new GpsLocation(location.getLatitude(), location.getLongitude()))) {
                                    // The chapter is recorded before the reaction, so it does not
                                    // fire again even if the load below throws.
                                    this.triggeredChapters.add(item.getChapterCode());

                                    if (this.method == GpsTriggerMethod.notification) {
                                        // The link carries the guide id, the chapter code and
                                        // trigger=gps_notification.
                                        NotificationService.getInstance().sendNotification(this.context, CHANNEL_ID, item.getGuideId(),
                                                context.getString(R.string.app_name),
                                                context.getString(R.string.GuideViewModel_GpsTriggerNotificationBody, item.getName()),
                                                Uri.parse("https://direct.guides.example/guide/" + item.getGuideId() + "?chapter=" + item.getChapterCode() + "&trigger=gps_notification"));
                                    } else if (this.method == GpsTriggerMethod.autoplay) {
                                        try {
                                            // false passes loadedByUser = false; playback itself
                                            // starts in onStatusChanged once the item reports
                                            // paused. Only an item loaded here is resumed there.
                                            this.currentItemHash = item.hashCode();
                                            // An IOException is only printed; the chapter stays
                                            // recorded and the listeners below are still called.
                                            this.playerService.load(item.getChapterIndex(), false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Listeners are called for every method, including none.
                                    for (OnGpsTriggerListener listener : this.triggerListeners) {
                                        listener.onTriggered(item);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStatusChanged(PlayerService playerService) {
        PlayerServiceState status = playerService.getStatus();
        Logger.d(TAG, "onStatusChanged: " + status.toString());

        // Resumes only the item autoplay loaded, matched by hash code; status comes from the
        // argument, while the current item comes from the stored player.
        if (this.method != GpsTriggerMethod.none &&
                this.playerService.getCurrentItem() != null &&
                this.playerService.getCurrentItem().hashCode() == this.currentItemHash &&
                status.isPaused()
        ) {
            // Cleared before play, because play notifies listeners synchronously, this one
            // included, so each autoplay trigger resumes once.
            this.currentItemHash = 0;
            this.playerService.play();
        }
    }

    /**
     * Called on the thread that delivers location results, after the notification or load has been
     * attempted.
     */
    public interface OnGpsTriggerListener {
        void onTriggered(PlaylistItem item);
    }
}
