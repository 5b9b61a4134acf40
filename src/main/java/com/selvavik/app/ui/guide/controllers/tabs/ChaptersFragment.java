/*
 * Shows the guide's chapters as a vertical list in a tab and passes the user's pick back to the
 * guide screen. The chapter list flows from the shared GuideViewModel into a
 * ChaptersRecyclerViewAdapter, and the adapter's selected-chapter LiveData flows back into the
 * same view model through setSelectedChapter. Both observers are bound to the view lifecycle, so
 * they are dropped with the view and set up again, with a new adapter, in onViewCreated.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.databinding.GuideChaptersFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class ChaptersFragment extends SelvavikFragment {

    public static final String TAG = ChaptersFragment.class.getSimpleName();

    private GuideViewModel                 viewModel;
    private GuideChaptersFragmentBinding   binding;

    public ChaptersFragment() {}

    public static Fragment newInstance() {
        return new ChaptersFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.d(TAG, "onCreateView (" + hashCode() + ")");

        // Scoping to the parent fragment makes this tab share one GuideViewModel instance with the
        // sibling tabs that do the same, so a chapter chosen here is seen by them.
        viewModel = new ViewModelProvider(getParentFragment()).get(GuideViewModel.class);

        binding = GuideChaptersFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ChaptersRecyclerViewAdapter adapter = new ChaptersRecyclerViewAdapter(requireContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.chapters.setLayoutManager(linearLayoutManager);
        binding.chapters.setAdapter(adapter);

        viewModel.getChapters().observe(
            getViewLifecycleOwner(),
            adapter::setChapters
        );

        adapter.getSelected().observe(
                getViewLifecycleOwner(),
                chapterViewModel -> {
                    // Null selections are ignored, so this list never clears the view model's
                    // selected chapter.
                    if (chapterViewModel != null)
                        viewModel.setSelectedChapter(chapterViewModel);
                }
        );
    }
}
