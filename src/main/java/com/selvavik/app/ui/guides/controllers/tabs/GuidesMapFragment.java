/*
 * Shows guides as pins on a Google map and reports where the user has moved the camera.
 * onCreateView requests the map, and onMapReady wires everything to it. Two maps keep the markers
 * in step with the guide list: marker to guide for info-window taps, guide id to marker for reuse
 * and removal. The first non-empty list fits the camera to the pins. After that, every camera idle
 * but the first is debounced on one shared worker thread and pushed to the view model on the UI
 * thread. Three flags order these steps: loaded, initial move done, ready for user movement.
 */
package com.selvavik.app.ui.guides.controllers.tabs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selvavik.app.R;
import com.selvavik.app.databinding.GuidesMapFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guides.models.GuideShortViewModel;
import com.selvavik.app.ui.guides.models.GuidesViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.selvavik.app.ui.helpers.MapType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GuidesMapFragment extends SelvavikFragment implements OnMapReadyCallback {
  private static final String TAG = GuidesMapFragment.class.getSimpleName();
  /**
   * The worker and the pending future are static, so every instance of this fragment shares them;
   * the worker also serves as the lock for the future.
   */
  private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
  private static ScheduledFuture updateMapPositionFuture;

  private GuidesViewModel mViewModel;
  private GuidesMapFragmentBinding binding;
  /**
   * Set when the first non-empty guide list triggers the camera fit.
   */
  private boolean mapLoadDone = false;
  /**
   * Set right after that fit, so earlier idle events are ignored.
   */
  private boolean mapInitialMoveDone = false;
  /**
   * Set by the first idle after the fit, which comes from the fit itself and not from the user.
   */
  private boolean mapReadyForUserMovement = false;
  /**
   * Each marker appears in both maps or in neither; adding and removing below update them
   * together.
   */
  private final HashMap<Marker, GuideShortViewModel> markerGuideMapping = new HashMap<>();
  private final HashMap<Integer, Marker> guideIdMarkerMapping = new HashMap<>();

  public static Fragment newInstance() {
    return new GuidesMapFragment();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mViewModel = new ViewModelProvider(getParentFragment()).get(GuidesViewModel.class);
    binding = GuidesMapFragmentBinding.inflate(inflater, container, false);
    binding.setViewModel(mViewModel);
    // The layout must host a SupportMapFragment with id map; onMapReady runs later, once the map
    // is available.
    SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The buttons only change the view model; the map type observer in onMapReady applies the
    // change and recolours the buttons.
    binding.mapTypeStandard.setOnClickListener(v -> mViewModel.setMapType(MapType.Standard));
    binding.mapTypeSatellite.setOnClickListener(v -> mViewModel.setMapType(MapType.Satellite));
  }

  @Override
  public void onMapReady(GoogleMap map) {
    // A rebuilt view brings a new map: it starts as the first one did.
    markerGuideMapping.clear();
    guideIdMarkerMapping.clear();
    mapLoadDone = mapInitialMoveDone = mapReadyForUserMovement = false;
    // The my-location layer and button are enabled only when fine location is granted; otherwise
    // the map shows neither.
    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      map.setMyLocationEnabled(true);
      map.getUiSettings().setMyLocationButtonEnabled(true);
      map.getUiSettings().setMapToolbarEnabled(false);
    }

    // Standard gives the normal map and any other type gives satellite; the active button gets
    // black text on the lighter background.
    mViewModel.getMapType().observe(getViewLifecycleOwner(), mapType -> {
      if (mapType == MapType.Standard) {
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        binding.mapTypeStandard.setTextColor(getResources().getColor(R.color.black));
        binding.mapTypeStandard.setBackgroundColor(getResources().getColor(R.color.gray_100_70));
        binding.mapTypeSatellite.setTextColor(getResources().getColor(R.color.gray_500));
        binding.mapTypeSatellite.setBackgroundColor(getResources().getColor(R.color.gray_50_70));
      } else {
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        binding.mapTypeStandard.setTextColor(getResources().getColor(R.color.gray_500));
        binding.mapTypeStandard.setBackgroundColor(getResources().getColor(R.color.gray_50_70));
        binding.mapTypeSatellite.setTextColor(getResources().getColor(R.color.black));
        binding.mapTypeSatellite.setBackgroundColor(getResources().getColor(R.color.gray_100_70));
      }
    });

    map.setOnInfoWindowClickListener(marker -> {
      // Taps on markers that are not in the mapping are ignored.
      GuideShortViewModel guide = markerGuideMapping.get(marker);
      if (guide != null)
        mViewModel.setSelected(guide);
    });

    map.setOnCameraIdleListener(() -> {
      // Idle events before the initial fit, such as those while the map loads, are dropped.
      if (!mapInitialMoveDone)
        return;

      // the first idle event after the initial camera move is not caused by the user
      if (mapReadyForUserMovement) {
        CameraPosition pos = map.getCameraPosition();
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

        synchronized (worker) {
          // Debounce. Each idle cancels the pending update and schedules a new one after 1000 ms, so
          // only a camera that rests for a second is reported. cancel(false) does not interrupt an
          // update that is already running. The worker clears the field only while it still holds
          // its own update, under the same lock.
          if (updateMapPositionFuture != null) {
            Logger.d(TAG, "cancelling map location update");
            updateMapPositionFuture.cancel(false);
          }

          Logger.d(TAG, "scheduling map location update " + pos.target.latitude + "/" + pos.target.longitude);
          // The one-element array lets the task see its own future, so at the check below it
          // clears the field only if no newer update replaced it.
          final ScheduledFuture[] scheduled = new ScheduledFuture[1];
          scheduled[0] = updateMapPositionFuture = worker.schedule(new Runnable() {
            @Override
            public void run() {
              Logger.d(TAG, "running map location update " + pos.target.latitude + "/" + pos.target.longitude);
              synchronized (worker) {
                if (updateMapPositionFuture == scheduled[0])
                  updateMapPositionFuture = null;
              }

              // If the fragment has been detached by the time the delay ends, the update is
              // dropped.
              if (getActivity() == null)
                return;

              requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // Reports the centre and visible bounds captured when the camera came to rest,
                  // not where it is now.
                  mViewModel.setCurrentLocation(pos.target.latitude, pos.target.longitude);
                  mViewModel.setCurrentMapArea(bounds.northeast.latitude, bounds.northeast.longitude, bounds.southwest.latitude, bounds.southwest.longitude);
                }
              });
            }
          }, 1000, TimeUnit.MILLISECONDS);
        }
      } else {
        mapReadyForUserMovement = true;
      }
    });

    mViewModel.getGuides().observe(getViewLifecycleOwner(), guideShortViewModels -> {
      // A null or empty list leaves the markers as they are and cannot trigger the first fit, so
      // the bounds builder always holds at least one point.
      if (guideShortViewModels == null || guideShortViewModels.length <= 0)
        return;

      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      final BitmapDescriptor mapIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);

      for (GuideShortViewModel model : guideShortViewModels) {
        // Reuses the marker of a known guide without moving it; only new guides get a marker and
        // extend the bounds.
        Marker marker = guideIdMarkerMapping.get(model.getGuideId());
        if (marker == null) {
          marker = map.addMarker(new MarkerOptions()
              .position(new LatLng(model.getCoordinates().getLatitude(), model.getCoordinates().getLongitude()))
              .title(model.getTitle())
              .icon(mapIcon));

          builder.include(marker.getPosition());

          markerGuideMapping.put(marker, model);
          guideIdMarkerMapping.put(model.getGuideId(), marker);
        }
      }

      // Collects the ids first and removes them afterwards, so the key set is not modified while
      // it is iterated.
      final ArrayList<Integer> toRemove = new ArrayList<>();
      for (int guideId : guideIdMarkerMapping.keySet()) {
        boolean found = false;
        for (GuideShortViewModel model : guideShortViewModels) {
          if (model.getGuideId() == guideId) {
            found = true;
            break;
          }
        }

        if (!found)
          toRemove.add(guideId);
      }

      if (toRemove.size() > 0) {
        for (int guideId : toRemove) {
          Marker marker = guideIdMarkerMapping.remove(guideId);
          markerGuideMapping.remove(marker);
          marker.remove();
        }
      }

      // Runs once per map, on the first non-empty list, when every marker is new and in the
      // builder.
      if (!mapLoadDone) {
        mapLoadDone = true;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The map view's size, or the display's while the map has not been laid out yet.
        View mapView = getChildFragmentManager().findFragmentById(R.id.map).getView();
        int width_px = mapView.getWidth() > 0 ? mapView.getWidth() : displayMetrics.widthPixels;
        int height_px = mapView.getHeight() > 0 ? mapView.getHeight() : displayMetrics.heightPixels;

        Logger.d(TAG, "showGpxOnMap / moveCamera");
        // The fit keeps every pin at least 100 px inside the edges of that size.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width_px, height_px, 100));
        // Set after the move, so the idle event the move itself causes is the one that only sets
        // mapReadyForUserMovement.
        mapInitialMoveDone = true;
      }
    });
  }
}
