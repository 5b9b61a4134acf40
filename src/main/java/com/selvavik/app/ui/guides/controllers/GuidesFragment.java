/*
 * Shows guides in two tabs, a list and a map, driven by a GuidesViewModel that takes its filter
 * and category from the navigation arguments. Observers turn the model's load state into a
 * progress overlay, its title into the action bar title, and its selected guide into navigation.
 * After the tabs are set up, location services and fine-location permission are checked. When the
 * permission is granted, the last known location is passed to the model. When the Closest filter
 * cannot get a location, an error dialog leaves the screen. permissionDialogVisible is shared by
 * the permission callback, the dialogs and the state observer.
 */
package com.selvavik.app.ui.guides.controllers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.R;
import com.selvavik.app.databinding.GuidesFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guides.models.GuidesViewModel;
import com.selvavik.app.ui.helpers.Filter;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.jalmevik.progressui.ProgressUI;

public class GuidesFragment extends SelvavikFragment {

	private final static String TAG = GuidesFragment.class.getSimpleName();

	private GuidesViewModel mViewModel;
	private GuidesFragmentBinding binding;
	private FusedLocationProviderClient fusedLocationClient;
	/**
	 * True while a location dialog is on screen, so that the loading state observer does not draw
	 * the progress overlay over it.
	 */
	private boolean permissionDialogVisible = false;

	/**
	 * Registered as a field initializer so that registration happens while the fragment is being
	 * constructed, before it is created, as the Activity Result API requires.
	 */
	private final ActivityResultLauncher<String> requestPermissionLauncher =
			registerForActivityResult(
					new ActivityResultContracts.RequestPermission(),
					granted -> {
						permissionDialogVisible = false;
						if (granted) {
							getLocation();
						} else if (mViewModel.getFilter().getValue() == Filter.Closest) {
							showLocationErrorAndExit();
						}
					});

	private GuidesPageAdapter pageAdapter;

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	) {
		mViewModel = new ViewModelProvider(this).get(GuidesViewModel.class);


		// Arguments are copied into the model only while it is still prepping. A model kept by
		// ViewModelProvider across a view recreation is therefore not reset to the original filter
		// and category.
		if (mViewModel.getState().getValue().isPrepping()) {
			mViewModel.setFilter(GuidesFragmentArgs.fromBundle(getArguments()).getFilter());
			mViewModel.setCategory(GuidesFragmentArgs.fromBundle(getArguments()).getData());
		}
		binding = GuidesFragmentBinding.inflate(inflater, container, false);
		binding.setViewModel(mViewModel);
		fusedLocationClient =
				LocationServices.getFusedLocationProviderClient(requireContext());
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Any state that is neither loading nor success is treated as an error, and its message is
		// shown in the overlay.
		mViewModel.getState().observe(getViewLifecycleOwner(), state -> {
			if (state.isLoading()) {
				Logger.d(TAG,"showing progress indicator");
				if (!permissionDialogVisible) {
					ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
				}
			} else {
				if (state.isSuccess()) {
					ProgressUI.dismiss((ViewGroup) binding.getRoot());
				} else {
					ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), state.getErrorMessage(), true);
				}
			}
		});
		mViewModel.getTitle().observe(getViewLifecycleOwner(), title -> {
			((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(title);
		});

		mViewModel.getSelected().observe(getViewLifecycleOwner(), guide -> {
			// The selection is cleared before navigating. LiveData hands its last value to a new
			// observer, so without clearing it, returning to this fragment would navigate to the
			// same guide again.
			if (guide != null && getView() != null) {
				mViewModel.setSelected(null);
				// The Local filter opens the full guide, and every other filter opens a preview.
				if (mViewModel.getFilter().getValue() == Filter.Local) {
					final GuidesFragmentDirections.ShowGuide action = GuidesFragmentDirections.showGuide(guide.getGuideId(), false, null);
					Navigation.findNavController(getView()).navigate(action);
				} else {
					final GuidesFragmentDirections.ShowPreview action = GuidesFragmentDirections.showPreview(guide.getGuideId(), null);
					Navigation.findNavController(getView()).navigate(action);
				}
			}
		});

		/*
		 * Initialize and set up the page adapter.
		 */
		pageAdapter = new GuidesPageAdapter(getChildFragmentManager(), binding.tabLayout, binding.viewPager, mViewModel);
		binding.tabLayout.addTab(newTab(R.string.GuidesViewController_List, R.drawable.guide_info));
		binding.tabLayout.addTab(newTab(R.string.GuidesViewController_Map, R.drawable.guide_map));
		binding.tabLayout.addOnTabSelectedListener(pageAdapter);
		binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
		// The limit of 6 is above the two tabs added here, so both pages stay alive when
		// switching.
		binding.viewPager.setOffscreenPageLimit(6);
		binding.viewPager.setAdapter(pageAdapter);
		// The model's selected tab drives the pager, while the pager's own swipes update the tabs
		// through the listener above.
		mViewModel.getSelectedTab().observe(getViewLifecycleOwner(), binding.viewPager::setCurrentItem);

		/*
		 * Check Location Access rights if applicable
		 */

		if (LocationManagerCompat.isLocationEnabled((LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE))) {

			// When location services are on but the permission is missing, a rationale dialog is
			// shown if the system asks for one. Otherwise the permission is requested directly,
			// but only for Closest, and other filters continue without asking.
			if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Permission is not granted
				if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

					showLocationRightsDialogs();

				} else if (mViewModel.getFilter().getValue() == Filter.Closest) {
					// We really need it. Ask for permission
					this.requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
				}
			} else {
				getLocation();
			}
		} else if (mViewModel.getFilter().getValue() == Filter.Closest) {
			// Location services are off. The flag stops the state observer from covering the error
			// dialog with the loading overlay.
			this.permissionDialogVisible = true;
			showLocationErrorAndExit();
		}
	}

	private TabLayout.Tab newTab(int resId, int drawableId) {
		final TabLayout.Tab tab = binding.tabLayout.newTab();
		tab.setIcon(drawableId);
		tab.setText(getString(resId));
		return tab;
	}

	@SuppressLint("MissingPermission")
	private void getLocation() {
		// getLastLocation needs the permission, and the MissingPermission suppression above relies
		// on this guard. Without the permission, the method returns and the model gets no
		// location.
		if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// The listener is bound to the activity, so the Tasks API removes it when the activity
		// stops. A null last location ends the screen only for Closest.
		fusedLocationClient.getLastLocation()
				.addOnSuccessListener(requireActivity(), location -> {
					// Got last known location, which can be null.
					if (location != null) {
						mViewModel.setCurrentLocation(location.getLatitude(), location.getLongitude());
					} else if (mViewModel.getFilter().getValue() == Filter.Closest) {
						showLocationErrorAndExit();
					}
				});
	}

	/**
	 * The overlay is dismissed first so it does not stay behind the dialog. The dialog cannot be
	 * cancelled, and its only button pops this fragment off the back stack.
	 */
	private void showLocationErrorAndExit() {
		ProgressUI.dismiss((ViewGroup) binding.getRoot());
		final var builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
		builder.setCancelable(false);
		builder.setTitle(R.string.Generic_Error);
		builder.setMessage(R.string.NSLocationWhenInUseUsageDescription);

		builder.setPositiveButton(R.string.Generic_OK, (dialog, which) -> {
			dialog.dismiss();
			Navigation.findNavController(requireView()).popBackStack();
		});

		builder.create().show();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the Local filter reloads on every resume, so changes made to local guides while
		// away show up on return. Other filters keep the data the model already has.
		if (mViewModel.getFilter().getValue() == Filter.Local) {
			mViewModel.reloadGuides();
		}
	}

	/**
	 * Shown when the system says a rationale is due. For Closest it offers Yes, which requests the
	 * permission, and No, which leaves the screen. For other filters a single OK always goes on to
	 * request the permission. Both dialogs cannot be cancelled.
	 */
	private void showLocationRightsDialogs() {

		Logger.d(TAG, "gotta explain shit about access rights and stuff");
		ProgressUI.dismiss((ViewGroup) binding.getRoot());
		this.permissionDialogVisible = true;
		final AlertDialog.Builder builder;

		if (mViewModel.getFilter().getValue() == Filter.Closest) {
			Logger.d(TAG, "it's the closest one, we really need those coordinates");
			builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
			builder.setCancelable(false);
			builder.setTitle(R.string.Generic_Hint);
			builder.setMessage(R.string.NSLocationWhenInUseUsageDescription);
			builder.setNegativeButton(R.string.Generic_No, (dialog, which) -> {
				this.permissionDialogVisible = false;
				dialog.dismiss();
				Navigation.findNavController(getView()).popBackStack();
			});
			builder.setPositiveButton(R.string.Generic_Yes, (dialog, which) -> {
				this.permissionDialogVisible = false;
				// The earlier dismiss removed the overlay, so it is shown again while the
				// permission request and the location lookup run.
				ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
				requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
				dialog.dismiss();
			});
			builder.create().show();
		} else {
			Logger.d(TAG, "it's not the closest one, we don't really care");
			builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
			builder.setCancelable(false);
			builder.setTitle(R.string.Generic_Hint);
			builder.setMessage(R.string.NSLocationWhenInUseUsageDescription);
			builder.setPositiveButton(R.string.Generic_OK, (dialog, which) -> {
				this.permissionDialogVisible = false;
				// Here the overlay is restored only if the model is still loading, since this
				// filter does not wait for a location.
				if (mViewModel.getState().getValue().isLoading()) {
					ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
				}
				requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
				dialog.dismiss();
			});
			builder.create().show();
		}
	}
}
