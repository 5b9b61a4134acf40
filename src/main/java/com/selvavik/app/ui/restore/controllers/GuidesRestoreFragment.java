/*
 * Shows the guides supplied by GuidesRestoreViewModel in a vertical list and opens language
 * selection for the one the user taps. The fragment observes three LiveData sources on the view
 * lifecycle: the adapter's selection, the view model's guide array, which is fed into the adapter,
 * and the loading state, which drives a progress overlay on the root view. Loading is started from
 * onResume rather than from view creation, and only when the view model's state allows it.
 */
package com.selvavik.app.ui.restore.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.databinding.GuidesrestoreFragmentBinding;
import com.selvavik.app.ui.guides.controllers.GuidesFragmentDirections;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.selvavik.app.ui.recycler.SimpleRecyclerViewAdapter;
import com.selvavik.app.ui.restore.models.GuidesRestoreViewModel;
import com.selvavik.app.ui.restore.models.RestorableGuideViewModel;
import com.jalmevik.progressui.ProgressUI;

public class GuidesRestoreFragment extends SelvavikFragment {
    private static final String TAG = "GuidesRestoreFragment";

    private GuidesrestoreFragmentBinding binding;
    private GuidesRestoreViewModel viewModel;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A ViewModelProvider scoped to this fragment returns the same GuidesRestoreViewModel
        // across view recreation, so a loaded list and its state outlive the view.
        viewModel = new ViewModelProvider(this).get(GuidesRestoreViewModel.class);
        binding = GuidesrestoreFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ((AppCompatActivity)requireActivity()).getSupportActionBar().setTitle(R.string.PrevPurchasedGuidesViewController_Title);

        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter.setLabelTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        adapter.setLabelTextColor(requireContext().getResources().getColor(R.color.green_500));

        binding.guides.setLayoutManager(layoutManager);
        binding.guides.setAdapter(adapter);

        // The selection starts as null, so only a real tap passes the check and navigates; the
        // cast holds because this adapter is only given RestorableGuideViewModel arrays, from
        // getGuides below.
        adapter.getSelected().observe(getViewLifecycleOwner(), (selected) -> {
            if (selected != null) {
                GuidesFragmentDirections.ShowLanguageSelection action = GuidesFragmentDirections.showLanguageSelection(((RestorableGuideViewModel)selected).getId(), null);
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        viewModel.getGuides().observe(getViewLifecycleOwner(), adapter::setItems);

        // Loading shows the loading overlay, success dismisses it, and every other state shows the
        // state's error message with a callback that pops this screen off the back stack.
        viewModel.getState().observe(getViewLifecycleOwner(), (state) -> {
            if (state.isLoading()) {
                ProgressUI.show(requireContext(), (ViewGroup)binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
            } else if (state.isSuccess()) {
                ProgressUI.dismiss((ViewGroup)binding.getRoot());
            } else {
                ProgressUI.show(requireContext(), (ViewGroup)binding.getRoot(), state.getErrorMessage(), true, () -> {
                    Navigation.findNavController(getView()).popBackStack();
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model's state starts as prepping, so the first resume starts a load; later
        // resumes reload only if the state reports done.
        if (viewModel.getState().getValue().isPrepping() || viewModel.getState().getValue().isDone()) {
            viewModel.loadGuidesToRestore();
        }
    }
}
