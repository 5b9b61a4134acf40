/*
 * Shows one guide as a row of tabbed pages and gives its chapters to the player service as a
 * playlist. onCreateView gets the fragment-scoped GuideViewModel and starts loading only while its
 * state is still prepping. onViewCreated watches that state to show or dismiss the progress
 * overlay and to ask for a language, and it builds the full tab set once a language is chosen. The
 * playlist is filled by whichever comes second, the language choice or the service connection, and
 * both paths run loadItemsForService and then setupAfterLoading. After that, a chosen chapter is
 * loaded into the service if needed, and the fragment navigates to the player.
 */
package com.selvavik.app.ui.guide.controllers;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.R;
import com.selvavik.app.databinding.GuideFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.ChapterViewModel;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.helpers.MultimediaServiceFragment;
import com.selvavik.app.ui.player.models.PlaylistItem;
import com.jalmevik.progressui.ProgressUI;

import java.io.IOException;
import java.util.ArrayList;

public class GuideFragment extends MultimediaServiceFragment {

    public static final String TAG = "GuideFragment";

    private GuideViewModel viewModel;
    private GuideFragmentBinding binding;
    private GuidePageAdapter pageAdapter;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    public GuideViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The ViewModel is scoped to this fragment, so it outlives a recreated view. The prepping
     * check keeps a recreated view from loading the same guide a second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get viewmodel
        viewModel = new ViewModelProvider(this).get(GuideViewModel.class);

        // get arguments
        GuideFragmentArgs args = GuideFragmentArgs.fromBundle(getArguments());
        // check if the guide still needs loading
        if(viewModel.getState().getValue().isPrepping()) {
            // state is prepping, load the guide
            viewModel.loadGuide(args.getGuideId(), null, args.getStreaming(), args.getChapterCode());
        }

        // init the layout
        binding = GuideFragmentBinding.inflate(inflater, container, false);
        // Gives the ViewModel to the layout so its binding expressions can read guide data.
        binding.setViewModel(viewModel);

        // return the binded view
        return binding.getRoot();
    }

    /**
     * Only builds the tab and does not add it. Callers first register the page kind for the tab's
     * position and then add the tab, because the adapter's count follows the tab count.
     */
    private TabLayout.Tab newTab(int titleRes, int icon) {
        TabLayout.Tab tab = binding.tabLayout.newTab();
        tab.setIcon(icon);
        tab.setText(getString(titleRes));
        return tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.GuideViewController_Title));

        // get the state
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state.isLoading()) {
                Log.v(TAG, "state is loading");
                // show progress indicator
                if (this.isResumed()) {
                    // The loading overlay is shown only while the fragment is resumed. A state
                    // change that arrives in the background shows nothing.
                    ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
                }
            } else if (state.isSuccess()) {
                Log.v(TAG, "state is success");
                // dismiss progress indicator
                ProgressUI.dismiss((ViewGroup) binding.getRoot());
                // success, show menu and options
                setHasOptionsMenu(true);
                // The load succeeded but no language is chosen yet, so the user is asked. Their
                // choice drives the selected-language observer below.
                if (viewModel.getSelectedLanguage().getValue() == null) {
                    showLanguageSelection();
                }
            } else {
                // probably an error, show the error message
                ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), state.getErrorMessage(), true);
            }
        });

        // setup view
        pageAdapter = new GuidePageAdapter(getChildFragmentManager(), binding.tabLayout, binding.viewPager, viewModel);
        // Position 0 is mapped to the cover before the tab exists. This way the pager never asks
        // for a position that has no kind registered.
        pageAdapter.setPositionForTab(0, GuidePageAdapter.COVER);
        binding.tabLayout.addTab(newTab(R.string.GuideViewController_Cover, R.drawable.guide_cover));
        binding.tabLayout.addOnTabSelectedListener(pageAdapter);
        // Together with the tab listener above, this keeps the two widgets in step: tapping a tab
        // moves the pager, and swiping the pager selects the tab.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        // There are at most seven tabs: cover, info, chapters, map, QR, NFC and keyboard. A limit
        // of 6 on each side therefore keeps every page alive once it has been created.
        binding.viewPager.setOffscreenPageLimit(6);
        binding.viewPager.setAdapter(pageAdapter);

        // set up the tabs once a language is selected
        viewModel.getSelectedLanguage().observe(getViewLifecycleOwner(), language -> {
            if (language != null) {
                setupTabs();
                // If the service is not bound yet, only a spinner is shown. onServiceConnected
                // later runs the same two steps.
                if(getPlayerService() != null) {
                    Logger.d(TAG, "getSelectedLanguage() getService() is not null");
                    loadItemsForService();
                    setupAfterLoading();
                } else {
                    if (this.isResumed()) {
                        ProgressUI.show(requireContext(), (ViewGroup) binding.getRoot(), ProgressUI.ICON_LOADING, getString(R.string.Generic_Loading), false);
                    }
                }
            }
        });
    }

    /**
     * Dismisses the overlay and starts listening for chapter picks. This needs a bound player
     * service, because the observer calls it directly.
     */
    private void setupAfterLoading() {
        Logger.d(TAG, "setupAfterLoading");
        // dismiss progress indicator
        ProgressUI.dismiss((ViewGroup) binding.getRoot());
        // react to chapter selection
        viewModel.getSelectedChapter().observe(getViewLifecycleOwner(), chapter -> {
            // A view is needed to find the NavController. A pick that arrives without a view is
            // ignored.
            if (chapter != null && this.getView() != null) {
                // reset selected chapter
                viewModel.setSelectedChapter(null);
                // a chapter is selected
                Logger.d(TAG, "chapter was selected " + chapter.getTitle());
                // load it into the service
                if(getPlayerService().getCurrentItem() == null || getPlayerService().getCurrentItem().getChapterIndex() != chapter.getIndex()) {
                    try {
                        getPlayerService().load(chapter.getIndex());
                    } catch (IOException e) {
                        // If loading fails, the stack trace is printed and the player is not
                        // opened.
                        e.printStackTrace();
                        // If loading fails, this returns before navigation.
                        return;
                    }
                }
                // then launch playback
                GuideFragmentDirections.ShowPlayer direction = GuideFragmentDirections.showPlayer(
                        viewModel.getGuideId(),
                        viewModel.getSelectedLangCode(),
                        chapter.getIndex()
                );
                Navigation.findNavController(this.getView()).navigate(direction);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onServiceConnected() {
        Logger.d(TAG, "onServiceConnected");
        // viewModel can still be null if the service connects before onCreateView runs. A null
        // language means the language observer will fill the playlist later.
        if(viewModel != null && viewModel.getSelectedLanguage().getValue() != null) {
            Logger.d(TAG, "onServiceConnected selected language != null");
            loadItemsForService();
            setupAfterLoading();
        }
    }

    private void loadItemsForService() {
        // create playlist items from the chapters
        ArrayList<PlaylistItem> newItems = new ArrayList<PlaylistItem>();
        // Builds one PlaylistItem per chapter, in list order. This expects the chapters LiveData
        // to already hold a list. For example, 3 chapters give a 3-item playlist, and an empty
        // list gives an empty one.
        for(ChapterViewModel chapter : viewModel.getChapters().getValue()) {
            newItems.add(new PlaylistItem(
                    viewModel.getGuideId(),
                    viewModel.getSelectedLangCode(),
                    chapter.getIndex(),
                    chapter.getId(),
                    chapter.getTitle(),
                    chapter.getMedia(),
                    chapter.getChapterCode(),
                    chapter.getGpsTriggers()
            ));
        }

        // add all items to service
        Logger.d(TAG, "adding " + newItems.size() + " items to playlist");
        getPlayerService().setItems(newItems.toArray(new PlaylistItem[0]));
        // The silent flag is passed on after the items are set.
        getPlayerService().setSilentSpeakersOnly(viewModel.isSilent());
    }

    private void setupTabs() {
        // add tabs if languages were selected
        // skip if tabs were already set up
        if(pageAdapter.getCount() > 1) {
            return;
        }

        // now its 1
        pageAdapter.setPositionForTab(1, GuidePageAdapter.INFO);
        binding.tabLayout.addTab(newTab(R.string.GuideViewController_Info, R.drawable.guide_info));

        // now its 2
        pageAdapter.setPositionForTab(2, GuidePageAdapter.CHAPTERS);
        binding.tabLayout.addTab(newTab(R.string.GuideViewController_Chapters, R.drawable.guide_chapters));

        // position of the last added tab
        int pos = 2;

        // Optional tabs take the next free position in a fixed order. For example, if map and
        // keyboard are visible but QR and NFC are not, map gets 3 and keyboard gets 4.
        if(viewModel.isMapVisible()) {
            pageAdapter.setPositionForTab(++pos, GuidePageAdapter.MAP);
            binding.tabLayout.addTab(newTab(R.string.GuideViewController_Map, R.drawable.guide_map));
        }

        if(viewModel.isQrVisible()) {
            pageAdapter.setPositionForTab(++pos, GuidePageAdapter.QR);
            binding.tabLayout.addTab(newTab(R.string.GuideViewController_QR, R.drawable.guide_qr));
        }

        if(viewModel.isNfcVisible()) {
            pageAdapter.setPositionForTab(++pos, GuidePageAdapter.NFC);
            binding.tabLayout.addTab(newTab(R.string.GuideViewController_NFC, R.drawable.guide_nfc));
        }

        if(viewModel.isKeyboardVisible()) {
            pageAdapter.setPositionForTab(++pos, GuidePageAdapter.KEYBOARD);
            binding.tabLayout.addTab(newTab(R.string.GuideViewController_Keyboard, R.drawable.guide_keyboard));
        }

        // Makes the pager read the new count, which is now equal to the number of tabs.
        pageAdapter.notifyDataSetChanged();

        // Restores the tab that onTabSelected saved in the ViewModel, so a recreated view reopens
        // on the same page.
        binding.viewPager.setCurrentItem(viewModel.getSelectedTab());
    }

    private void showLanguageSelection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Selvavik_AlertDialog);
        // The dialog cannot be dismissed without a choice. `which` indexes the same array that was
        // given to setItems.
        builder.setCancelable(false);
        builder.setTitle(R.string.GuideViewController_LanguageSelection_Message);
        builder.setItems(viewModel.getLanguages(), (dialog, which) -> {
            viewModel.setSelectedLanguage(viewModel.getLanguages()[which]);
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu appears only after setHasOptionsMenu(true) runs on a successful load.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.guide_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds a plain-text share intent whose message contains the guide id and opens the
        // system chooser. It returns true to mark the item as handled.
        if(item.getItemId() == R.id.action_share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.GuideViewModel_Sharing_Title));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.GuideViewModel_Sharing_Title));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.GuideViewModel_Sharing_Message, "https://share.audioguide.example/guide/" + viewModel.getGuideId()));
            this.startActivity(Intent.createChooser(shareIntent, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
