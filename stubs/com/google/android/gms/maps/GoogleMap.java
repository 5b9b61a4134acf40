/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, which needs the Play
 * services app to draw a map). It keeps what it is given (markers, polylines, circles, camera, map
 * type), answers its projection from the camera and the view's size, and fires the app's listeners:
 * camera idle after each camera move (posted, as the real map settles later), marker and info
 * window clicks from the perform* methods a test calls in place of a user's taps. It draws a plain
 * placeholder: one colour per map type, and the open info window in its centre.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final int NORMAL_COLOUR = 0xFFDCE8D2;
    private static final int SATELLITE_COLOUR = 0xFF34483A;

    private final FrameLayout view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final ArrayList<Marker> markers = new ArrayList<>();
    private final ArrayList<Polyline> polylines = new ArrayList<>();
    private final ArrayList<Circle> circles = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean idlePending;
    private Marker infoWindowMarker;
    private View infoWindow;

    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;

    GoogleMap(FrameLayout view) {
        this.view = view;
        view.setBackgroundColor(NORMAL_COLOUR);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stores the flag, where the real map throws SecurityException without location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMapType(int type) {
        mapType = type;
        // Any type but satellite gets the normal colour, though the real map draws none, terrain
        // and hybrid differently.
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? SATELLITE_COLOUR : NORMAL_COLOUR);
    }

    public int getMapType() {
        return mapType;
    }

    // camera

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(view.getResources().getDisplayMetrics().density);
        cameraMoved();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    private void cameraMoved() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        mainHandler.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    // shapes

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            public void remove() {
                if (infoWindowMarker == this) {
                    hideInfoWindow();
                }
                markers.remove(this);
            }

            @Override
            public void showInfoWindow() {
                GoogleMap.this.showInfoWindow(this);
            }

            @Override
            public boolean isInfoWindowShown() {
                return infoWindowMarker == this;
            }
        };
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        hideInfoWindow();
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    // info window

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            // the default frame, white, around the adapter's contents or the title and snippet
            window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            if (window == null) {
                TextView text = new TextView(view.getContext());
                text.setTextColor(Color.BLACK);
                String title = marker.getTitle() == null ? "" : marker.getTitle();
                text.setText(marker.getSnippet() == null ? title : title + "\n" + marker.getSnippet());
                window = text;
            }
            window.setBackgroundColor(Color.WHITE);
        }
        // Added as a live view centred in the map, where the real map draws the window as a still
        // image above the marker, so its buttons and other child views take no taps there.
        view.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowMarker = marker;
        infoWindow = window;
    }

    private void hideInfoWindow() {
        if (infoWindowMarker == null) {
            return;
        }
        Marker closed = infoWindowMarker;
        view.removeView(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
        if (infoWindowCloseListener != null) {
            infoWindowCloseListener.onInfoWindowClose(closed);
        }
    }

    // listeners

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    // Stand-in only: what the map holds, and a user's taps, for tests.

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    /** A tap on the map away from markers: closes the info window, then tells the listener. */
    public void performMapClick(LatLng point) {
        hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A tap on a marker; unless the listener consumes it, opens its info window and centres on it. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        showInfoWindow(marker);
        // Jumps straight to the marker at the same zoom; the real map animates there before going
        // idle.
        camera = CameraPosition.fromLatLngZoom(marker.getPosition(), camera.zoom);
        cameraMoved();
    }

    /** A tap on the open info window, if one is open. */
    public void performInfoWindowClick() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }
}
