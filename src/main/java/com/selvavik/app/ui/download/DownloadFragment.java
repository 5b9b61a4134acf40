/*
 * Shows the progress of a guide download and reacts to how it ends. onCreateView gets a view model
 * scoped to this fragment and calls setGuideInfo with the navigation arguments only while the
 * state is still prepping, then binds the layout to that view model. onViewCreated sends both the
 * back key and the cancel button to viewModel.cancel and observes the state. A canceled state pops
 * the back stack, loading updates the progress bar and label, an error shows a dialog whose OK
 * cancels, and done asks whether to open the guide.
 */
package com.selvavik.app.ui.download;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selvavik.app.R;
import com.selvavik.app.databinding.DownloadFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class DownloadFragment extends SelvavikFragment
{
    private static final String TAG = DownloadFragment.class.getSimpleName();

    private DownloadFragmentBinding binding;
    private DownloadViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The view model is scoped to this fragment, so a recreated view gets the same instance
        // back with the state it reached.
        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        // Only start the download while the view model has not been set up yet
        if (viewModel.getState().getValue().isPrepping()) {
            DownloadFragmentArgs args = DownloadFragmentArgs.fromBundle(getArguments());
            viewModel.setGuideInfo(args.getGuideId(), args.getCode(), args.getLanguages());
        }

        binding = DownloadFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.DownloadViewController_Title));

        // Override back button behavior
        view.setFocusableInTouchMode(true);
        // Key events only reach a view that is focusable and has focus, so without these two steps
        // the key listener would never fire.
        view.requestFocus();
        view.setOnKeyListener( (v, keyCode, event) ->
        {
            // Back is consumed and turned into a cancel, so the fragment is not popped directly.
            // The pop happens when the canceled state arrives in the observer below.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                viewModel.cancel();
                return true;
            }
            return false;
        });

        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // even if the fragment lives on.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state.isCanceled()) {
                Navigation.findNavController(getView()).popBackStack();
            }
            else if (state.isLoading()) {
                Logger.d(TAG, "isLoading: " + state.getProgress() + "%");
                // The progress value is a percentage. The same number goes to the bar and to the
                // formatted label.
                binding.progress.setProgress(state.getProgress());
                binding.progressLabel.setText(requireContext().getString(R.string.DownloadViewController_Status_Progress, state.getProgress()));
            }
            else if (state.getErrorMessage() != null) {
                Logger.d(TAG, "isError");

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle(R.string.Generic_Error);
                builder.setMessage(R.string.DownloadViewController_Error);
                // After an error no download is running: cancelable was cleared in onDone, or
                // never set if the guide failed to load. So cancel posts canceled directly, and
                // the canceled branch pops the screen.
                builder.setPositiveButton(R.string.Generic_OK, (dialog, which) -> {
                    viewModel.cancel();
                });
                builder.show();
            }
            else if (state.isDone()) {
                Logger.d(TAG, "isDone");

                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
                // The dialog cannot be dismissed, so the user must pick Yes or No and the screen
                // always leaves through one of them.
                builder.setCancelable(false);
                builder.setTitle(R.string.DownloadViewController_Done_Title);
                builder.setMessage(R.string.DownloadViewController_Done_Message);
                builder.setPositiveButton(R.string.Generic_Yes, (dialog, which) -> {
                    // The guide opens as downloaded content, with streaming false and no chapter.
                    DownloadFragmentDirections.ShowGuide action =
                            DownloadFragmentDirections.showGuide(viewModel.getGuideId(), false, null);
                    Navigation.findNavController(getView()).navigate(action);
                });
                builder.setNegativeButton(R.string.Generic_No, (dialog, which) -> {
                    Navigation.findNavController(getView()).popBackStack();
                });
                builder.show();
            }
            else {
                Logger.d(TAG, "isDafuq?");
            }
        });

        binding.cancel.setOnClickListener(v -> viewModel.cancel());
    }
}
