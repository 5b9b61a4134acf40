/*
 * Shows the guide's map tab: waypoints become pins, routes become blue polylines and areas become
 * green circles, all read from a GuideViewModel shared through the parent fragment. It also lets
 * the user pick a GPS trigger method that starts or stops location tracking on the bound service.
 * onCreateView requests the map asynchronously. onViewCreated shows the trigger controls once
 * state loads successfully, and onMapReady wires the map listeners and observers. The selected
 * trigger method LiveData drives the service: any value other than none enters Gps foreground mode
 * and starts updates, while none clears history and stops them. onServiceConnected reapplies that
 * value when binding completes later. Picking a method passes through a location-enabled check,
 * permission requests, an optional Huawei hint and a selection dialog.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.selvavik.app.R;
import com.selvavik.app.databinding.GuideMapFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.services.multimedia.MultimediaService;
import com.selvavik.app.services.multimedia.gps.GpsTriggerMethod;
import com.selvavik.app.services.multimedia.gps.GpsTriggerService;
import com.selvavik.app.ui.guide.models.ChapterViewModel;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.guide.models.MapMarkingViewModel;
import com.selvavik.app.ui.helpers.MapType;
import com.selvavik.app.ui.helpers.MultimediaServiceFragment;
import com.selvavik.app.ui.player.models.PlaylistItem;

public class MapFragment extends MultimediaServiceFragment
        implements OnMapReadyCallback, GpsTriggerService.OnGpsTriggerListener {

    public static final String TAG = "MapFragment";

    private GuideViewModel viewModel;
    private GuideMapFragmentBinding binding;
    /**
     * Makes the camera fit the markers only on the first non-empty marker list this instance
     * draws; later marker updates redraw the map without moving the camera.
     */
    private boolean initialMapLoadDone = false;

    public static Fragment newInstance() {
        return new MapFragment();
    }

    // lifecycles

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView (" + this.hashCode() + ")");

        // Scoping to the parent fragment gives this tab the same GuideViewModel instance as its
        // sibling tabs, so it must be hosted as a child fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(GuideViewModel.class);

        binding = GuideMapFragmentBinding.inflate(inflater, container, false);

        // The cast assumes the inflated layout declares a SupportMapFragment with id map;
        // onMapReady runs later, possibly after onViewCreated.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The trigger controls are set up only after a successful load, because
        // areGpsTriggersAvailable depends on the loaded guide.
        viewModel.getState().observe(getViewLifecycleOwner(), result -> {
            if (result.isSuccess()) {

                if (viewModel.areGpsTriggersAvailable()) {
                    binding.gpsTriggerControls.setVisibility(View.VISIBLE);

                    binding.showTriggerAreas.setOnClickListener(v -> viewModel.toggleGpsTriggerAreas());
                    viewModel.showGpsTriggerAreas().observe(getViewLifecycleOwner(), showAreas -> {
                        if (showAreas) {
                            binding.showTriggerAreas.setText(R.string.GuideGpsViewController_gpsTriggerHide);
                        } else {
                            binding.showTriggerAreas.setText(R.string.GuideGpsViewController_gpsTriggerShow);
                        }
                    });

                    binding.chooseTriggerType.setOnClickListener(v -> onGpsTriggerSelection());
                    // LiveData delivers its current value on registration, so this also runs once
                    // immediately and applies the stored method.
                    viewModel.getSelectedTriggerMethod().observe(getViewLifecycleOwner(), value -> {
                        switch (value) {
                            case none:
                                binding.chooseTriggerType.setText(R.string.GuideGpsViewController_gpsTriggerChoose);
                                break;
                            case notification:
                                binding.chooseTriggerType.setText(R.string.GuideGpsViewController_gpsTriggerNotification);
                                break;
                            case autoplay:
                                binding.chooseTriggerType.setText(R.string.GuideGpsViewController_gpsTriggerAutoplay);
                                break;
                        }

                        // Before the service is bound the value is only kept in the view model;
                        // onServiceConnected pushes it to the service once binding completes.
                        if (getGpsTriggerService() != null) {
                            getGpsTriggerService().setMethod(value);
                        }

                        // Stopping clears trigger history, stops updates and then leaves Gps
                        // foreground mode; starting enters foreground mode before requesting
                        // updates.
                        if (value == GpsTriggerMethod.none) {
                            if (getGpsTriggerService() != null) {
                                getGpsTriggerService().clearHistory();
                                getGpsTriggerService().stopLocationUpdates();
                                getService().stopForeground(MultimediaService.ForegroundMode.Gps);
                            }
                        } else {
                            if (getGpsTriggerService() != null) {
                                getService().startForeground(MultimediaService.ForegroundMode.Gps);
                                getGpsTriggerService().startLocationUpdates();
                            }
                        }
                    });

                } else {
                    binding.gpsTriggerControls.setVisibility(View.GONE);
                }
            }
        });

        // The buttons only write the choice; the map-type observer in onMapReady applies it to the
        // map and restyles both buttons.
        binding.mapTypeStandard.setOnClickListener(v -> viewModel.setMapType(MapType.Standard));
        binding.mapTypeSatellite.setOnClickListener(v-> viewModel.setMapType(MapType.Satellite));
    }

    @Override
    public void onResume() {
        super.onResume();
        // If audio is already playing when the tab resumes, the playing item's chapter is selected
        // so the map matches the player.
        if (getPlayerService() != null) {
            if (getPlayerService().getStatus().isPlaying()) {
                viewModel.setSelectedChapter(viewModel.getChapterFromCode(getPlayerService().getCurrentItem().getChapterCode()));
            }
        }
        if (getGpsTriggerService() != null) {
            Logger.d(TAG, "adding trigger listener");
            // Adding the listener here and removing it in onPause limits onTriggered to the time
            // the tab is resumed.
            getGpsTriggerService().addTriggerListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getGpsTriggerService() != null) {
            Logger.d(TAG, "removing trigger listener");
            getGpsTriggerService().removeTriggerListener(this);
        }
    }

    // service bindings

    @Override
    protected void onServiceConnected() {
        Logger.d(TAG, "onServiceConnected");
        Logger.d(TAG, "adding trigger listener");
        // Here the GPS trigger service is expected to be non-null, unlike the null-checked calls
        // elsewhere.
        getGpsTriggerService().addTriggerListener(this);

        // restore the selected trigger method on the service
        if (viewModel != null) {
            // Only an explicit none takes the stop path; any other value, including an unset one,
            // is passed to setMethod and starts tracking.
            if (viewModel.getSelectedTriggerMethod().getValue() == GpsTriggerMethod.none) {
                getGpsTriggerService().stopLocationUpdates();
                getGpsTriggerService().clearHistory();
            } else {
                getGpsTriggerService().setMethod(viewModel.getSelectedTriggerMethod().getValue());
                getService().startForeground(MultimediaService.ForegroundMode.Gps);
                getGpsTriggerService().startLocationUpdates();

                if (getPlayerService().getStatus().isPlaying()) {
                    viewModel.setSelectedChapter(viewModel.getChapterFromCode(getPlayerService().getCurrentItem().getChapterCode()));
                }
            }
        }
    }

    @Override
    protected void doUnbindService() {
        // GPS work is stopped before the superclass unbinds, while the services are still
        // reachable through the getters.
        if (getGpsTriggerService() != null) {
            getGpsTriggerService().stopLocationUpdates();
            getGpsTriggerService().clearHistory();
            getService().stopForeground(MultimediaService.ForegroundMode.Gps);
        }

        super.doUnbindService();
    }

    // gps trigger

    @Override
    public void onTriggered(PlaylistItem playlistItem) {
        Logger.d(TAG, "triggered " + playlistItem.getChapterCode());
        // Only autoplay selects the triggered chapter here; with notification the tab leaves the
        // selection alone.
        if (viewModel != null && viewModel.getSelectedTriggerMethod().getValue() == GpsTriggerMethod.autoplay) {
            viewModel.setSelectedChapter(viewModel.getChapterFromCode(playlistItem.getChapterCode()));
        }
    }

    // permissions
    private void checkPermissions(String[] permissions) {
        // Permissions are checked in array order. The first denied one is requested, and a grant
        // reruns onGpsTriggerSelection, which starts the loop again from the top. Example on API
        // 29+: fine location granted and background denied; the loop passes fine location,
        // requests background, and after that grant the rerun reaches the last entry granted and
        // opens the method dialog. An empty array does nothing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED) {
                // Any of the permission was denied
                if (shouldShowRequestPermissionRationale(permission)) {
                    // Permission is denied initially and can show request permission dialog again
                    AlertDialog.Builder builder;
                    // No closes the rationale dialog without asking; Yes starts the system request
                    // through the launcher.
                    builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.Generic_Hint);
                    builder.setMessage(R.string.foreground_service_location_access);
                    builder.setNegativeButton(R.string.Generic_No, (dialog, which) -> dialog.dismiss());
                    builder.setPositiveButton(R.string.Generic_Yes, (dialog, which) -> {
                        requestPermissionLauncher.launch(permission);
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    // No rationale is due, so the permission is asked for; a denial shows the
                    // denied dialog from the request's result.
                    requestPermissionLauncher.launch(permission);
                }
                // The next permission is checked only once this one is granted.
                return;
            } else if (permission.equals(permissions[permissions.length - 1])) {
                // The last permission is granted
                onGpsTriggerRights(true, viewModel.isHuaweiHintShown());
                return;
            }
        }
    }

    /**
     * Registered as a field initializer because result launchers must be registered while the
     * fragment is being created, before it starts.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            // A grant restarts the whole selection flow, which moves on to the next permission or
            // opens the method dialog.
            onGpsTriggerSelection();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
            builder.setCancelable(false);
            builder.setTitle(R.string.Generic_Error);
            builder.setMessage(R.string.foreground_service_location_access_denied);
            builder.setPositiveButton(R.string.Generic_Yes, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    });

    // GpS trigger methods

    private void onGpsTriggerSelection() {
        String[] permissions;
        // From API 29 on, background location is a separate permission, so it is requested after
        // fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }

        LocationManager manager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        // With location services off, no permission is requested; onGpsTriggerRights(false, ...)
        // shows a hint instead.
        if (LocationManagerCompat.isLocationEnabled(manager)) {
            checkPermissions(permissions);
        } else {
            onGpsTriggerRights(false, viewModel.isHuaweiHintShown());
        }
    }

    /**
     * Builds one of three dialogs and shows it at the end. On API 23+ Huawei devices the hint
     * comes first until the user chooses Don't ask. Both hint buttons call this method again with
     * huaweiHintIsShown true, so the second pass reaches the granted or not-granted branch. Don't
     * ask stores true so the hint is skipped next time; OK stores false so it appears again.
     * Within this file, granted is false only when location services are off.
     */
    private void onGpsTriggerRights(boolean granted, boolean huaweiHintIsShown) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Build.MANUFACTURER.toLowerCase().equals("huawei") &&
                !huaweiHintIsShown) {
            builder.setCancelable(false);
            builder.setTitle(R.string.Generic_Hint);
            builder.setMessage(R.string.MapFragment_Huawei_Hint_Message);
            builder.setNegativeButton(R.string.Generic_DontAsk, (dialog, which) -> {
                dialog.dismiss();
                viewModel.setHuaweiHintShown(true);
                onGpsTriggerRights(granted, true);
            });
            builder.setPositiveButton(R.string.Generic_OK, (dialog, which) -> {
                dialog.dismiss();
                viewModel.setHuaweiHintShown(false);
                onGpsTriggerRights(granted, true);
            });

        } else if (granted) {
            // The option order must match the switch below: index 0 is none, 1 is notification, 2
            // is autoplay.
            String[] triggerOptions = new String[] {
                    getString(R.string.GuideGpsViewController_gpsTriggerNone),
                    getString(R.string.GuideGpsViewController_gpsTriggerNotification),
                    getString(R.string.GuideGpsViewController_gpsTriggerAutoplay),
            };

            builder.setTitle(R.string.GuideGpsViewController_gpsTriggerSelectionTitle);
            builder.setItems(triggerOptions, (dialog, which) -> {
                switch (which) {
                    case 0:
                        // Setting the view model value is enough; the method observer from
                        // onViewCreated updates the label and starts or stops the service.
                        viewModel.setSelectedTriggerMethod(GpsTriggerMethod.none);
                        break;
                    case 1:
                        viewModel.setSelectedTriggerMethod(GpsTriggerMethod.notification);
                        break;
                    case 2:
                        viewModel.setSelectedTriggerMethod(GpsTriggerMethod.autoplay);
                        break;
                }
                dialog.dismiss();
            });

        } else {
            builder.setCancelable(false);
            builder.setTitle(R.string.Generic_Hint);
            builder.setMessage(R.string.NSLocationWhenInUseUsageDescription);
            builder.setPositiveButton(R.string.Generic_OK, (dialog, which) -> {
                dialog.dismiss();
            });
        }

        builder.create().show();
    }

    // on map markers

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The my-location layer and button are enabled only if fine location is already granted
        // when the map becomes ready; a later grant does not enable them until the map is ready
        // again.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
        }

        // Switches the map type and highlights the active button: black text on gray_100_70 for
        // the active one, gray_500 text on gray_50_70 for the other.
        viewModel.getMapType().observe(getViewLifecycleOwner(), mapType -> {
            if (mapType == MapType.Standard) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                binding.mapTypeStandard.setTextColor(getResources().getColor(R.color.black));
                binding.mapTypeStandard.setBackgroundColor(getResources().getColor(R.color.gray_100_70));
                binding.mapTypeSatellite.setTextColor(getResources().getColor(R.color.gray_500));
                binding.mapTypeSatellite.setBackgroundColor(getResources().getColor(R.color.gray_50_70));
            } else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                binding.mapTypeStandard.setTextColor(getResources().getColor(R.color.gray_500));
                binding.mapTypeStandard.setBackgroundColor(getResources().getColor(R.color.gray_50_70));
                binding.mapTypeSatellite.setTextColor(getResources().getColor(R.color.black));
                binding.mapTypeSatellite.setBackgroundColor(getResources().getColor(R.color.gray_100_70));
            }
        });

        // Tapping empty map clears the chapter code, so the next marker redraw reopens no info
        // window.
        googleMap.setOnMapClickListener(latLng -> {
            viewModel.setChapterCode(null);
        });

        googleMap.setInfoWindowAdapter(new GuideInfoWindowAdapter());

        googleMap.setOnInfoWindowClickListener(marker -> {
            // The snippet holds the waypoint number, which serves as the chapter code when looking
            // up the chapter.
            viewModel.setSelectedChapter(viewModel.getChapterFromCode(marker.getSnippet()));
        });

        googleMap.setOnInfoWindowCloseListener(marker -> Logger.d(TAG, "info window close"));

        // Returning false keeps the map's default marker behaviour: it centres on the marker and
        // opens its info window.
        googleMap.setOnMarkerClickListener(marker -> {
            viewModel.setChapterCode(marker.getSnippet());
            return false;
        });

        viewModel.getMapMarkers().observe(getViewLifecycleOwner(), mapMarkers -> {
            // Every update clears the map and redraws everything. A null or empty list leaves the
            // map blank, and initialMapLoadDone stays false so the next non-empty list still fits
            // the camera.
            googleMap.clear();

            if (mapMarkers == null || mapMarkers.length <=0) return;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // One pin descriptor is created per redraw and shared by all waypoint markers.
            BitmapDescriptor pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);

            for (MapMarkingViewModel mapMarker : mapMarkers) {
                if (mapMarker instanceof MapMarkingViewModel.WaypointViewModel) {
                    MapMarkingViewModel.WaypointViewModel waypoint = (MapMarkingViewModel.WaypointViewModel) mapMarker;
                    Marker waypointMarker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(waypoint.getLocation().getLatitude(), waypoint.getLocation().getLongitude()))
                            .title(waypoint.getTitle())
                            .snippet(waypoint.getNumber())
                            .icon(pinIcon));
                    // Only waypoints and route points extend the camera bounds; area circles do
                    // not.
                    builder.include(waypointMarker.getPosition());

                    // clear() closed any open info window, so the waypoint matching the current
                    // chapter code reopens its own.
                    String chapterCode = viewModel.getChapterCode().getValue();
                    if (chapterCode != null && chapterCode.equals(waypoint.getNumber())) {
                        waypointMarker.showInfoWindow();
                    }
                }
                if (mapMarker instanceof MapMarkingViewModel.RouteViewModel) {
                    MapMarkingViewModel.RouteViewModel route = (MapMarkingViewModel.RouteViewModel) mapMarker;
                    // The polyline is 8 px wide and geodesic, so long segments follow the earth's
                    // curvature.
                    PolylineOptions options = new PolylineOptions().width(8).color(Color.BLUE).geodesic(true);
                    for(MapMarkingViewModel.Point point : route.getPoints()) {
                        LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
                        builder.include(position);
                        options.add(position);
                    }
                    googleMap.addPolyline(options);
                }
                if (mapMarker instanceof MapMarkingViewModel.AreaViewModel) {
                    MapMarkingViewModel.AreaViewModel area = (MapMarkingViewModel.AreaViewModel) mapMarker;
                    // The radius is in metres; a stroke width of 0 draws the fill only, in the
                    // semi-transparent green_500_50.
                    googleMap.addCircle(new CircleOptions().
                            center(new LatLng(area.getLocation().getLatitude(), area.getLocation().getLongitude()))
                            .radius(area.getRadius())
                            .strokeWidth(0)
                            .fillColor(ContextCompat.getColor(requireContext(), R.color.green_500_50)));
                }
            }

            if (!initialMapLoadDone) {
                initialMapLoadDone = true;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The map view's size, or the display's while the map has not been laid out yet.
                View mapView = getChildFragmentManager().findFragmentById(R.id.map).getView();
                // A zero size means the map view is not laid out yet.
                int width = mapView.getWidth() > 0 ? mapView.getWidth() : displayMetrics.widthPixels;
                int height = mapView.getHeight() > 0 ? mapView.getHeight() : displayMetrics.heightPixels;

                Logger.d(TAG, "showGpxOnMap / moveCamera");

                // Fits all waypoints and route points with 100 px padding within that size; e.g. a
                // 1080x2340 map leaves 880x2140 px for the content.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, 100));
            }
        });
    }

    /**
     * Returning null from getInfoWindow keeps the map's default window frame and fills it with
     * getInfoContents, the marker's title above its snippet, which is the waypoint number.
     */
    private class GuideInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // A new view is inflated for each window without a parent; the map renders it as an
            // image, so it is not reused.
            View view = View.inflate(requireContext(), R.layout.guide_map_infowindow, null);
            TextView title = view.findViewById(R.id.title);
            TextView subtitle = view.findViewById(R.id.subtitle);

            title.setText(marker.getTitle());
            subtitle.setText(marker.getSnippet());

            return view;
        }
    }
}
