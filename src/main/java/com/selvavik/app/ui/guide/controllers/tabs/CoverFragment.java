/*
 * Shows the guide's cover tab, which holds its title, a cover image and, for silent guides, a hint
 * overlay. Nothing is filled in until the shared GuideViewModel reports a loading state that is
 * both done and successful. Then the title and cover URL are read straight from the view model,
 * and the image is loaded with Glide. The hint stays up until the first touch on the container or
 * until the fragment pauses.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.selvavik.app.databinding.GuideCoverFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.selvavik.app.ui.helpers.LoadingState;

public class CoverFragment extends SelvavikFragment {

    public static final String TAG = CoverFragment.class.getSimpleName();

    private GuideViewModel viewModel;

    private GuideCoverFragmentBinding    binding;

    public CoverFragment() {}

    public static Fragment newInstance() {
        return new CoverFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.d(TAG, "onCreateView (" + hashCode() + ")");

        // Scoping to the parent fragment gives this tab the same GuideViewModel as its sibling
        // tabs, so the loading state and guide data are shared.
        viewModel = new ViewModelProvider(getParentFragment()).get(GuideViewModel.class);

        binding = GuideCoverFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getState().observe(
            /*lifecycleOwner=*/ getViewLifecycleOwner(),
            /*observer=*/ (LoadingState loadingState) -> {
                // Both checks are needed: a state that is still loading, or done but failed,
                // leaves the title and image untouched.
                if (loadingState.isDone() && loadingState.isSuccess()) {
                    binding.title.setText(viewModel.getGuideTitle());
                    // Glide.with(this) ties the image request to this fragment's lifecycle, so the
                    // load is cancelled if the fragment is destroyed.
                    Glide.with(this)
                         .load(viewModel.getCoverImageUrl())
                         .into(binding.image);

                    if (viewModel.isSilent()) {
                        binding.hintWindow.setVisibility(View.VISIBLE);
                        // The first touch fades the hint out and removes this listener
                        binding.container.setOnTouchListener((v, event) -> {
                            // Fades from fully opaque to transparent over 250 ms with no delay,
                            // speeding up towards the end.
                            final AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setStartOffset(0);
                            animation.setDuration(250);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(final Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(final Animation animation) {
                                    binding.hintWindow.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(final Animation animation) {
                                }
                            });

                            binding.hintWindow.setAnimation(animation);
                            binding.hintWindow.setVisibility(View.GONE);

                            binding.container.setOnTouchListener(null);

                            // Returning true consumes the touch, so the view's own touch handling
                            // does not also run for it.
                            return true;
                        });
                    }
                }
            }
        );

        viewModel.getSelectedLanguage().observe(
            /*lifecycleOwner=*/ getViewLifecycleOwner(),
            /*observer=*/ (String value) -> {
            }
        );
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hiding the hint on pause means a paused and resumed cover no longer shows it, even if it
        // was never touched. The touch listener may still be attached at that point.
        binding.hintWindow.setVisibility(View.GONE);
    }
}
