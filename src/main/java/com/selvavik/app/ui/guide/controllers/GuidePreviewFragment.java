/*
 * Shows a preview of one guide and lets the user go on to language selection. On first creation it
 * asks the view model to load the guide named by the navigation arguments, then observes the view
 * model's loading state to show a progress overlay, an error, or the content filled in by
 * setupContent. The download button needs two taps: the first only relabels it, the second sets a
 * trigger in the view model whose observer navigates with the guide id and code. Separately, the
 * embedded map fragment calls onMapReady, which observes the view model's markers, draws waypoints
 * and routes, and fits the camera to them or hides the map when there are none.
 */
package com.selvavik.app.ui.guide.controllers;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.selvavik.app.R;
import com.selvavik.app.databinding.GuidePreviewFragmentBinding;
import com.selvavik.app.helpers.Colors;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.guide.models.MapMarkingViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.jalmevik.progressui.ProgressUI;

import java.util.Locale;

public class GuidePreviewFragment extends SelvavikFragment implements OnMapReadyCallback {

    public static final String TAG = "GuidePreviewFragment";


    private GuideViewModel viewModel;
    private GuidePreviewFragmentBinding binding;
    /**
     * False until the first tap on the download button; from then on every tap fires the download
     * trigger. It is not reset in setupContent, so it keeps its value when the content is
     * refreshed within the same fragment instance.
     */
    private boolean downloadButtonTriggered = false;

    public GuidePreviewFragment() {
        super();
    }

    public static Fragment newInstance() {
        return new GuidePreviewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logger.d(TAG, "onCreateView (" + this.hashCode() + ")");
        // The view model is scoped to this fragment, so a recreated view may get one that already
        // holds a loaded guide.
        viewModel = new ViewModelProvider(this).get(GuideViewModel.class);

        // Loads and tracks the preview only while the state is still prepping, so a recreated view
        // reuses the loaded guide instead of loading and counting the preview again.
        if (viewModel.getState().getValue().isPrepping()) {
            // fromBundle throws IllegalArgumentException when the arguments lack guideId or code.
            GuidePreviewFragmentArgs args = GuidePreviewFragmentArgs.fromBundle(getArguments());
            viewModel.loadGuide(args.getGuideId(), args.getCode(), true, null);
            viewModel.trackGuidePreview();
        }

        binding = GuidePreviewFragmentBinding.inflate(inflater, container, false);

        // google maps preview
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later, and it relies on viewModel having been set above.
        mapFragment.getMapAsync(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.webView.setBackgroundColor(getResources().getColor(R.color.clear));
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Logger.d("WebView", "shouldOverrideUrlLoading: " + url);

                // Covers http and https, mailto and tel links: they are handed to another app
                // through ACTION_VIEW, and returning true keeps the WebView from loading them
                // itself. Any other scheme returns false, so the WebView loads it in place.
                if (url.startsWith("http") || url.startsWith("mailto") || url.startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });

        viewModel.getState().observe(getViewLifecycleOwner(), loadingState -> {
            if (loadingState.isLoading()) {
                // The loading overlay is only shown while the fragment is resumed; the success and
                // error branches act regardless.
                if (isResumed()) ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
            } else if (loadingState.isSuccess()) {
                ProgressUI.dismiss((ViewGroup) binding.getRoot());
                setupContent();
            } else {
                // Any state that is neither loading nor success is treated as an error and shows
                // its message.
                ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), loadingState.getErrorMessage(), true);
            }
        });

    }

    /**
     * These protected accessors let subclasses swap in or reach the view model and binding used by
     * setupContent and onMapReady.
     */
    protected void setViewModel(GuideViewModel viewModel) {
        this.viewModel = viewModel;
    }

    protected GuideViewModel getViewModel() {
        return viewModel;
    }

    protected void setBinding(GuidePreviewFragmentBinding binding) {
        this.binding = binding;
    }

    protected GuidePreviewFragmentBinding getBinding() {
        return binding;
    }

    /**
     * Runs on every successful state, so each step here must tolerate repeating: flags are cleared
     * before being added, the click listener is replaced, and the trigger observer is removed
     * before being re-added.
     */
    protected void setupContent() {
        Glide.with(this)
                .load(viewModel.getPreviewImage())
                .into(binding.image);
        binding.title.setText(viewModel.getGuideTitle());
        if (viewModel.getExhibition() == null) {
            binding.subtitle.setVisibility(View.GONE);
        } else {
            binding.subtitle.setText(viewModel.getExhibition());
        }

        // A whole number of hours prints only the hours, otherwise hours and two-digit remainder:
        // 120 gives "2", 90 gives "1:30", 45 gives "0:45".
        String guideDuration = viewModel.getGuideDuration() % 60 == 0
                ? String.valueOf(viewModel.getGuideDuration() / 60)
                : String.format(Locale.getDefault(), "%d:%02d", viewModel.getGuideDuration() / 60, viewModel.getGuideDuration() % 60);
        binding.chapters.setText(getString(R.string.Generic_Duration, viewModel.getChapterCount(), guideDuration));

        // Clears flags from an earlier successful load so repeated calls don't stack duplicates.
        binding.flags.removeAllViews();
        for (int i = 0; i < viewModel.getFlags().length; i++) {
            final Uri flagUri = viewModel.getFlags()[i];
            ImageView imageView = new ImageView(requireContext());
            imageView.setVisibility(View.VISIBLE);

            // Layout params take pixels here, so each flag is 60 by 60 pixels with a 12 pixel end
            // margin.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(60, 60);
            lp.setMarginEnd(12);

            // Adding at index i keeps the flags in the view model's order.
            binding.flags.addView(imageView, i, lp);

            Glide.with(this)
                    .load(flagUri)
                    .into(imageView);
        }

        // Guides that are local get the gray button style, others the green one.
        if (viewModel.isLocal()) {
            binding.download.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.download_button_gray));
            binding.download.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_200));
        } else {
            binding.download.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.download_button_green));
            binding.download.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_500));
        }
        // A positive price shows a price label with the euro sign; zero or less shows the free
        // label.
        if (viewModel.getPrice() > 0) {
            binding.download.setText(getString(R.string.Generic_Load_Price, "€", viewModel.getPrice()));
        } else {
            binding.download.setText(getString(R.string.Generic_Load_Free));
        }

        // First tap only changes the label to buy or download and sets the flag; the second tap
        // calls setTriggerDownload, which the triggerDownload observer below turns into
        // navigation.
        binding.download.setOnClickListener(v -> {
            if (downloadButtonTriggered) {
                viewModel.setTriggerDownload();
            } else {
                if (viewModel.getPrice() > 0) {
                    binding.download.setText(requireContext().getString(R.string.Generic_Load_Buy));
                } else {
                    binding.download.setText(requireContext().getString(R.string.Generic_Load_Download));
                }
                downloadButtonTriggered = true;
            }
        });

        // setupContent runs on every successful state, so the earlier observer is removed first
        // and only one navigates when the trigger is true.
        viewModel.triggerDownload().removeObservers(getViewLifecycleOwner());
        viewModel.triggerDownload().observe(getViewLifecycleOwner(), isTriggered -> {
            if (isTriggered) {
                GuidePreviewFragmentDirections.ShowLanguageSelection action = GuidePreviewFragmentDirections.showLanguageSelection(viewModel.getGuideId(), viewModel.getCode());
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        // The prepared HTML is the last argument to the WebView_Wrapper format string, together
        // with a language code, two colour hex values and a size of 16. A null base URL and
        // encoding are passed.
        String infoText = prepareInfoTextForHtml(viewModel.getInfoText());
        binding.webView.loadDataWithBaseURL(null,
                getString(R.string.WebView_Wrapper, "de", Colors.hex(requireContext(), R.color.white), 16, Colors.hex(requireContext(), R.color.green_500), infoText),
                "text/html", null, null);
    }

    /**
     * Text not starting with "<p" is treated as plain text. Line endings are turned into newlines
     * first, in this order so a "\r\n" is not read as two breaks. Then a blank line becomes a
     * paragraph break and a single newline becomes "<br/>": "A\r\n\r\nB\nC" ends up as
     * "<p>A</p><p>B<br/>C</p>".
     */
    private String prepareInfoTextForHtml(String infoText) {
        if (!infoText.startsWith("<p")) {
            infoText = "<p>" + infoText + "</p>";
            infoText = infoText.replace("\r\n", "\n");
            infoText = infoText.replace("\r", "\n");
            infoText = infoText.replace("\n\n", "</p><p>");
            infoText = infoText.replace("\n", "<br/>");
        }

        // Both plain and HTML input are wrapped in a full document with an inline style for body
        // text and links.
        infoText = "<html><head><style type=\"text/css\">body{color: #fff;font-family:'sans-serif-light';font-size:0.8em;}a{color: #26D620;}</style></head><body>" + infoText + "</body></html>";

        Logger.d(TAG, infoText);

        return infoText;
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // The preview map is static: gestures are off, and a marker click listener that returns
        // true consumes the tap, so the map neither centres on the marker nor opens an info
        // window.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.setOnMarkerClickListener(marker -> true);

        viewModel.getMapMarkers().observe(getViewLifecycleOwner(), markerViewModels -> {

            // Each emission redraws from scratch so markers and routes from earlier lists don't
            // pile up.
            map.clear();

            // A null or empty marker list hides the whole map container.
            if (markerViewModels != null && markerViewModels.length > 0) {

                binding.mapContainer.setVisibility(View.VISIBLE);

                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                for (MapMarkingViewModel mapMarker : markerViewModels) {

                    // waypoints
                    if (mapMarker instanceof MapMarkingViewModel.WaypointViewModel) {
                        MapMarkingViewModel.WaypointViewModel waypoint = (MapMarkingViewModel.WaypointViewModel) mapMarker;

                        // Each waypoint becomes a marker, and its position widens the camera
                        // bounds.
                        boundsBuilder.include(
                            map.addMarker(new MarkerOptions()
                                .position(new LatLng(waypoint.getLocation().getLatitude(), waypoint.getLocation().getLongitude()))
                        ).getPosition());
                    }

                    // gpx route
                    if (mapMarker instanceof MapMarkingViewModel.RouteViewModel) {
                        MapMarkingViewModel.RouteViewModel route = (MapMarkingViewModel.RouteViewModel) mapMarker;

                        PolylineOptions polylineOptions = new PolylineOptions()
                                .width(8)
                                .color(Color.BLUE)
                                .geodesic(true);

                        // Every route point both extends the polyline and widens the bounds, so
                        // the camera fits the whole route.
                        for (MapMarkingViewModel.Point point : route.getPoints()) {
                            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                            boundsBuilder.include(latLng);
                            polylineOptions.add(latLng);
                        }
                        map.addPolyline(polylineOptions);

                    }
                }

                // determine map width
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int deviceWidth = displayMetrics.widthPixels;
                Logger.d(TAG, "showGpxOnMap / moveCamera");
                // Passing an explicit size (device width by 100 pixels, no padding) lets the
                // camera be set even if the map view has not been laid out yet.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), deviceWidth, 100, 0));

            } else {
                binding.mapContainer.setVisibility(View.GONE);
            }
        });
    }
}
