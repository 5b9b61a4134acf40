/*
 * Search screen offering six shortcut buttons and a tag search field backed by SearchViewModel.
 * Focus on the field switches the view model into tag search, which hides the buttons and shows
 * the tag results list fed by getTagSearchResults; a tapped result flows from the adapter's
 * selection into the view model's selected tag and from there into navigation to the guides list
 * filtered by that category. Each shortcut button navigates directly, either to the guides list
 * with a fixed filter or to a category list of a given type. Observers are tied to the view
 * lifecycle, so they stop when the view is destroyed.
 */
package com.selvavik.app.ui.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.databinding.SearchFragmentBinding;
import com.selvavik.app.ui.categories.CategoriesRecyclerViewAdapter;
import com.selvavik.app.ui.helpers.CategoryType;
import com.selvavik.app.ui.helpers.Filter;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class SearchFragment extends SelvavikFragment {

    private SearchViewModel mViewModel;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        mViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        SearchFragmentBinding binding = SearchFragmentBinding.inflate(inflater, container, false);

        // Giving the binding a lifecycle owner lets the layout's expressions observe the view
        // model's LiveData and refresh as it changes.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setViewModel(mViewModel);

        ((AppCompatActivity)requireActivity()).getSupportActionBar().setTitle(getString(R.string.SearchViewController_Title));

        binding.searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Focus gained shows the tag search and focus lost hides it, so any path that clears focus
        // also restores the buttons.
        binding.searchText.setOnFocusChangeListener((v, show) -> mViewModel.showTagSearch(show));
        // Returning true only for the search action marks that action as handled here; other
        // actions get the default handling.
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH);
        // While the field has focus, back is consumed: clearing focus hides the tag search through
        // the focus listener instead of leaving the screen.
        binding.searchText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                binding.searchText.clearFocus();
                return true;
            }

            return false;
        });

        CategoriesRecyclerViewAdapter adapter = new CategoriesRecyclerViewAdapter(this.requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager (this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.searchResults.setLayoutManager(layoutManager);
        binding.searchResults.setAdapter(adapter);

        mViewModel.getTagSearchResults().observe(getViewLifecycleOwner(), adapter::setMetaData);
        // The adapter's tapped item is copied into the view model, so the navigation below is
        // driven by one observable value.
        adapter.getSelected().observe(getViewLifecycleOwner(), mViewModel::setSelectedTag);

        mViewModel.getSelectedTag().observe(getViewLifecycleOwner(), (selected) -> {
            if (selected != null && getView() != null) {
                // Clearing the tag first keeps a recreated view from receiving the stored tag
                // again and navigating a second time; the getView check skips navigation when
                // there is no view.
                mViewModel.setSelectedTag(null);
                // Losing focus hides the tag search, so returning to this screen shows the buttons
                // again.
                binding.searchText.clearFocus();
                SearchFragmentDirections.ShowGuides action = SearchFragmentDirections.showGuides(Filter.Category, selected);
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        // Both branches set all seven views, so the screen always shows either the buttons or the
        // results list, never both.
        mViewModel.isTagSearchVisible().observe(getViewLifecycleOwner(), (show) -> {
            if (show) {
                binding.closest.setVisibility(View.GONE);
                binding.newest.setVisibility(View.GONE);
                binding.location.setVisibility(View.GONE);
                binding.topic.setVisibility(View.GONE);
                binding.language.setVisibility(View.GONE);
                binding.recommendation.setVisibility(View.GONE);
                binding.searchResults.setVisibility(View.VISIBLE);
            } else {
                binding.closest.setVisibility(View.VISIBLE);
                binding.newest.setVisibility(View.VISIBLE);
                binding.location.setVisibility(View.VISIBLE);
                binding.topic.setVisibility(View.VISIBLE);
                binding.language.setVisibility(View.VISIBLE);
                binding.recommendation.setVisibility(View.VISIBLE);
                binding.searchResults.setVisibility(View.GONE);
            }
        });

        // Closest, newest and recommendation open the guides list with a fixed filter and null
        // data; language, topic and location open a category list of that type.
        binding.closest.setOnClickListener((v) -> {
            SearchFragmentDirections.ShowGuides action = SearchFragmentDirections.showGuides(Filter.Closest, null);
            Navigation.findNavController(getView()).navigate(action);
        });

        binding.newest.setOnClickListener((v) -> {
            SearchFragmentDirections.ShowGuides action = SearchFragmentDirections.showGuides(Filter.Newest, null);
            Navigation.findNavController(getView()).navigate(action);
        });

        binding.language.setOnClickListener((v) -> {
            SearchFragmentDirections.ShowCategories action = SearchFragmentDirections.showCategories(CategoryType.Languages);
            Navigation.findNavController(getView()).navigate(action);
        });

        binding.topic.setOnClickListener((v) -> {
            SearchFragmentDirections.ShowCategories action = SearchFragmentDirections.showCategories(CategoryType.Topics);
            Navigation.findNavController(getView()).navigate(action);
        });

        binding.location.setOnClickListener((v) -> {
            SearchFragmentDirections.ShowCategories action = SearchFragmentDirections.showCategories(CategoryType.Locations);
            Navigation.findNavController(getView()).navigate(action);
        });

        binding.recommendation.setOnClickListener((v) -> {
            SearchFragmentDirections.ShowGuides action = SearchFragmentDirections.showGuides(Filter.Recommended, null);
            Navigation.findNavController(getView()).navigate(action);
        });

        return binding.getRoot();
    }
}
