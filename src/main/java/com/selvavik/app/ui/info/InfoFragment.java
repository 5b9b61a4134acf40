/*
 * Shows the imprint or privacy text in a WebView, with two tabs that switch between them through
 * InfoViewModel. The view model starts on the imprint tab and maps each tab choice to the matching
 * text from the metadata repository. This fragment observes both values. The tab value recolours
 * the two tab labels, and each new text is wrapped in an HTML template and loaded. Links with web,
 * mail or phone schemes leave the WebView and open in other apps.
 */
package com.selvavik.app.ui.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selvavik.app.BuildConfig;
import com.selvavik.app.R;
import com.selvavik.app.databinding.InfoFragmentBinding;
import com.selvavik.app.helpers.Colors;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class InfoFragment extends SelvavikFragment {
    private static final String TAG = "InfoFragment";
    private InfoViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the chosen tab outlives a rebuilt view and is restored on
        // return.
        mViewModel = new ViewModelProvider(this).get(InfoViewModel.class);
        InfoFragmentBinding binding = InfoFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(mViewModel);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.InfoViewController_Title));
        binding.versionText.setText(String.format("Version %s (%s)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));

        binding.imprint.setOnClickListener(view -> mViewModel.showContent(InfoViewModel.InfoViewContent.Imprint));
        binding.privacy.setOnClickListener(view -> mViewModel.showContent(InfoViewModel.InfoViewContent.Privacy));

        binding.content.setBackgroundColor(getResources().getColor(R.color.clear));
        binding.content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("WebView", "shouldOverrideUrlLoading: " + url);
                // Because the check is startsWith("http"), https links match too. Returning true
                // stops the WebView from loading the URL itself. Any other scheme returns false,
                // so the WebView loads it in place.
                if (url.startsWith("http") || url.startsWith("mailto") || url.startsWith("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // A device may have no app for the scheme; the link then does nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.e("WebView", "no app for " + url, e);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Observers
        mViewModel.getType().observe(getViewLifecycleOwner(), type -> {
            // Change Tabs
            if (type == InfoViewModel.InfoViewContent.Imprint) {
                // The active tab gets green_200 and the other gets green_700. Any value other than
                // Imprint, including null, takes the privacy branch.
                Logger.d(TAG, "type changed to imprint");
                binding.imprint.setTextColor(getResources().getColor(R.color.green_200));
                binding.privacy.setTextColor(getResources().getColor(R.color.green_700));
            } else {
                Logger.d(TAG, "type changed to privacy");
                binding.imprint.setTextColor(getResources().getColor(R.color.green_700));
                binding.privacy.setTextColor(getResources().getColor(R.color.green_200));
            }
        });

        mViewModel.getContent().observe(getViewLifecycleOwner(), content -> {
            // Fills the WebView_Wrapper format string with a language code, two colour hex
            // strings, the size 14 and the HTML. Each tab change reloads the whole page. The base
            // URL is null, so relative links have no base.
            binding.content.loadDataWithBaseURL(null, getString(R.string.WebView_Wrapper,
                    "de",
                    Colors.hex(requireContext(), R.color.white),
                    14,
                    Colors.hex(requireContext(), R.color.green_500),
                    content
            ), "text/html", null, null);
        });

        return binding.getRoot();
    }
}
