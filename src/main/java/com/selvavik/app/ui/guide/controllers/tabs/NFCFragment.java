/*
 * Inflates the guide's NFC tab layout and takes the GuideViewModel from the parent fragment's
 * scope, the same instance the map tab gets.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvavik.app.databinding.GuideNfcFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class NFCFragment extends SelvavikFragment {

    public static final String TAG = "NFCFragment";

    private GuideViewModel viewModel;
    private GuideNfcFragmentBinding binding;

    public static Fragment newInstance() {
        return new NFCFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView (" + this.hashCode() + ")");

        // Requires the fragment to be hosted as a child fragment, because the view model store
        // comes from the parent fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(GuideViewModel.class);

        // The root is not attached here; the fragment manager adds the returned view to the
        // container.
        binding = GuideNfcFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
