/*
 * Shows one kind of category list (topics, locations or languages), chosen by the navigation
 * argument, and opens the guides screen when a row is tapped. onCreateView reads the "type"
 * argument into a CategoriesViewModel and inflates the data-bound layout. onViewCreated then
 * connects the adapter and the LiveData observers. Taps flow from the adapter's selected LiveData
 * into the view model. Its selectedCategory observer navigates and then resets the value to null.
 * The metadata repository's loading status either toggles the progress holder or shows a
 * connection error whose action returns to the home screen.
 */
package com.selvavik.app.ui.categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.databinding.CategoriesFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.repositories.MetaDataRepository;
import com.selvavik.app.ui.helpers.Filter;
import com.selvavik.app.ui.helpers.SelvavikFragment;
import com.jalmevik.progressui.ProgressUI;

public class
CategoriesFragment extends SelvavikFragment {

    private static final String LOG_TAG = "CategoriesFragment";

    private CategoriesViewModel mViewModel;
    private CategoriesFragmentBinding binding;

    @Override
    public View
    onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Scoped to this fragment, so the same view model comes back when the view is recreated.
        // The type is applied again on each onCreateView.
        mViewModel = new ViewModelProvider(this).get(CategoriesViewModel.class);

        // fromBundle throws IllegalArgumentException when "type" is missing or null, so the screen
        // cannot start without it. This must run before onViewCreated observes getCategories,
        // because the filtering reads the type.
        mViewModel.setCategoryType(
                CategoriesFragmentArgs.fromBundle(getArguments()).getType());

        // Passing false leaves attaching the root view to the fragment machinery.
        binding = CategoriesFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(mViewModel);
        return binding.getRoot();
    }

    @Override
    public void
    onViewCreated(
            @NonNull View view,
            Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Update the title
        ((AppCompatActivity) requireActivity()).getSupportActionBar()
                .setTitle(mViewModel.getTitle());

        // A new adapter is made for each view. Its selected LiveData starts at null, and the
        // observer below forwards that null without effect.
        final CategoriesRecyclerViewAdapter categoriesRecyclerViewAdapter =
                new CategoriesRecyclerViewAdapter(requireContext());

        final LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.searchResults.setLayoutManager(linearLayoutManager);
        binding.searchResults.setAdapter(categoriesRecyclerViewAdapter);

        // Observe categories list
        mViewModel.getCategories().observe(
                getViewLifecycleOwner(),
                categoriesRecyclerViewAdapter::setMetaData);

        // Observe selected category in the recyclerview
        categoriesRecyclerViewAdapter.getSelected().observe(
                getViewLifecycleOwner(),
                mViewModel::setSelectedCategory);

        // Show search bar?
        mViewModel.getSearch().observe(
                getViewLifecycleOwner(),
                visible -> binding.searchBar.setVisibility(visible ? View.VISIBLE : View.GONE));

        // Observe metadata selected by the user
        mViewModel.getSelectedCategory().observe(
                getViewLifecycleOwner(),
                category -> {
                    // Null arrives both as the initial value and after the reset below.
                    // findNavController needs the fragment's view, so in either case nothing
                    // happens.
                    if (category == null || getView() == null) return;

                    // set passed category to null to avoid it being re-assigned if
                    // the fragment is visible a second time
                    mViewModel.setSelectedCategory(null);

                    // Setup show guides navigation
                    final CategoriesFragmentDirections.ShowGuides showGuides = CategoriesFragmentDirections.showGuides(
                            Filter.Category,
                            category);

                    final NavController navController =
                            Navigation.findNavController(getView());
                    navController.navigate(showGuides);
                }
        );

        // Observe metadata loading status
        mViewModel.getMetaDataStatus().observe(
                getViewLifecycleOwner(),
                status -> {
                    // Any status other than Done or Error counts as loading and keeps the progress
                    // holder visible.
                    if (status == MetaDataRepository.MetaDataLoadingStatus.Done) {
                        // Categories loaded
                        binding.progressBarHolder.setVisibility(View.GONE);
                    } else if (status == MetaDataRepository.MetaDataLoadingStatus.Error) {
                        // Connection error
                        binding.progressBarHolder.setVisibility(View.GONE);
                        // The supplied callback pops the back stack to homeFragment and keeps that
                        // destination, because inclusive is false.
                        ProgressUI.show(
                                requireContext(),
                                (ViewGroup) binding.getRoot(),
                                getString(R.string.Generic_ConnectionError),
                                true,
                                () -> {
                                    // return to home
                                    final NavController navController = Navigation.findNavController(getView());
                                    navController.popBackStack(R.id.homeFragment, false);
                                });
                    } else {
                        // Loading
                        binding.progressBarHolder.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Logger.d(LOG_TAG, "item id: " + item.getItemId());

        // android.R.id.home is the action bar's Up button. The search field loses focus before the
        // default handling runs, and that handling's result is returned.
        if (item.getItemId() == android.R.id.home) {
            // Remove focus
            binding.searchBarText.clearFocus();
        }

        return super.onOptionsItemSelected(item);
    }
}
