/*
 * Lets the user pick which language of a guide to download, or to stream it, handling an in-app
 * purchase first when one is needed. onCreateView gives the navigation arguments to the view model
 * each time the view is created. onViewCreated sets up the language list, whose selection is
 * passed to the view model, and observes the loading state. Loading shows an overlay, and success
 * leads either to an "already downloaded" dialog, to the purchase flow or to showing the list. Any
 * other state shows an error overlay that pops the screen. A second observer waits for selection
 * and payment to be done and then navigates to the guide in streaming mode or to the download
 * screen.
 */
package com.selvavik.app.ui.download;

import android.app.AlertDialog;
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

import at.codepool.payment.BillingManager;

import com.selvavik.app.R;
import com.selvavik.app.databinding.LanguageselectionFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.selvavik.app.ui.recycler.SimpleRecyclerViewAdapter;
import com.jalmevik.progressui.ProgressUI;

public class LanguageSelectionFragment extends SelvavikFragment
{
    private static final String TAG = LanguageSelectionFragment.class.getSimpleName();

    private LanguageselectionFragmentBinding binding;
    private LanguageSelectionViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        viewModel = new ViewModelProvider(this).get(LanguageSelectionViewModel.class);
        LanguageSelectionFragmentArgs args = LanguageSelectionFragmentArgs.fromBundle(getArguments());
        // Unlike the download screen, this runs on every view creation, including when a recreated
        // view gets back the same view model.
        viewModel.setGuideInfo(args.getGuideId(), args.getCode());

        binding = LanguageselectionFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.DownloadViewController_Title));

        // Setup recycler view
        SimpleRecyclerViewAdapter languagesAdapter = new SimpleRecyclerViewAdapter(requireContext());
        LinearLayoutManager languagesLayoutManager = new LinearLayoutManager(getContext());
        languagesLayoutManager.setOrientation(RecyclerView.VERTICAL);
        languagesAdapter.setLabelTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        languagesAdapter.setLabelTextColor(requireContext().getResources().getColor(R.color.green_500));
        binding.languages.setLayoutManager(languagesLayoutManager);
        binding.languages.setAdapter(languagesAdapter);
        // A null selection is ignored, so only real picks reach the view model.
        languagesAdapter.getSelected().observe(getViewLifecycleOwner(), viewRecyclerViewItem -> {
            if (viewRecyclerViewItem != null)
                viewModel.setSelectedLanguage((LanguageSelectionViewModel.LanguageItem)viewRecyclerViewItem);
        });

        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state.isLoading()) {
                ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
            }
            else if (state.isSuccess()) {
                ProgressUI.dismiss((ViewGroup) binding.getRoot());
                // No languages left to offer leads to the same choice as a finished download: open
                // the guide or go back.
                if (viewModel.getAvailableLanguages().length == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.DownloadViewController_AlreadyDone_Title);
                    builder.setMessage(R.string.DownloadViewController_AlreadyDone_Message);
                    builder.setPositiveButton(R.string.Generic_Yes, (dialog, which) -> {
                        LanguageSelectionFragmentDirections.ShowGuide action =
                                LanguageSelectionFragmentDirections.showGuide(viewModel.getGuideId(), false, null);
                        Navigation.findNavController(getView()).navigate(action);
                    });
                    builder.setNegativeButton(R.string.Generic_No, (dialog, which) -> {
                        Navigation.findNavController(getView()).popBackStack();
                    });
                    builder.show();
                }
                else if (viewModel.getPurchaseRequired().getValue()) {
                    Logger.d(TAG, "purchase is required for " + viewModel.getInAppPurchaseId());

                    if (BillingManager.getInstance().arePurchasesAvailable()) {
                        // A successful purchase is reported to the view model.
                        BillingManager.getInstance().purchaseItem((AppCompatActivity) requireActivity(), viewModel.getInAppPurchaseId(), (success, responseCode) -> {
                            if (success)
                                viewModel.setPurchaseDone();
                            else {
                                Logger.d(TAG, "result code is " + responseCode);
                                // One response code leaves quietly by popping the screen. Any
                                // other failure shows an error overlay, and the screen is popped
                                // when that overlay is closed.
                                if (responseCode == -1005)
                                    Navigation.findNavController(getView()).popBackStack();
                                else
                                    ProgressUI.show(requireContext(), (ViewGroup)binding.getRoot(), getString(R.string.LanguageSelectionFragment_ErrorDuringPurchase), true, () -> {
                                        Navigation.findNavController(getView()).popBackStack();
                                    });
                            }
                        });
                    }
                    else {
                        // When purchases cannot be made, a message is shown and closing it pops
                        // the screen.
                        ProgressUI.show(requireContext(), (ViewGroup)binding.getRoot(), getString(R.string.LanguageSelectionFragment_InAppPurchasesAreNotAvailable), true, () -> {
                            Navigation.findNavController(getView()).popBackStack();
                        });
                    }
                }
                else {
                    Logger.d(TAG, "purchase is not required");
                    binding.info.setText(getString(R.string.DownloadSelectionViewController_Question, viewModel.getTitle()));
                    // This is the adapter installed above. Its selection observer is already in
                    // place, so only the items need to be set.
                    SimpleRecyclerViewAdapter languagesAdapter2 = (SimpleRecyclerViewAdapter)binding.languages.getAdapter();
                    languagesAdapter2.setItems(viewModel.getAvailableLanguages());
                }
            }
            else {
                // Any state that is neither loading nor success is treated as an error, and its
                // message is shown.
                ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), state.getErrorMessage(), true, () -> {
                    Navigation.findNavController(getView()).popBackStack();
                });
            }
        });

        viewModel.getSelectionAndPaymentDone().observe(getViewLifecycleOwner(), done -> {
            if (done != null && done) {
                Logger.d(TAG, "selection and payment done: " + done);
                // The selection must be set when done becomes true, or getCode below would throw.
                // The value is read before it is cleared, so the local copy carries the choice
                // into the navigation.
                LanguageSelectionViewModel.LanguageItem selectedLanguage = (LanguageSelectionViewModel.LanguageItem)viewModel.getSelectedLanguage().getValue();
                viewModel.setSelectedLanguage(null);
                // The "streaming" item opens the guide for streaming without a download. Any other
                // code goes to the download screen as its languages argument, where the
                // all-languages marker is expanded.
                if (selectedLanguage.getCode().equals("streaming")) {
                    LanguageSelectionFragmentDirections.ShowGuide action =
                            LanguageSelectionFragmentDirections.showGuide(viewModel.getGuideId(), true, null);
                    Navigation.findNavController(getView()).navigate(action);
                }
                else {
                    LanguageSelectionFragmentDirections.ShowDownload action =
                            LanguageSelectionFragmentDirections.showDownload(viewModel.getGuideId(), viewModel.getCode(), selectedLanguage.getCode());
                    Navigation.findNavController(getView()).navigate(action);
                }
            }
            else {
                Logger.d(TAG, "selection and payment done: " + done);
            }
        });
    }
}
