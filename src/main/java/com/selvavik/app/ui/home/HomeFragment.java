/*
 * Shows the home screen. It builds the binding with a fragment-scoped HomeViewModel, sets the
 * action bar title, and wires the search button, the local guides button and an info menu item to
 * navigation actions. Each click first asks the view model whether the action is allowed and
 * navigates only if it returns true.
 */
package com.selvavik.app.ui.home;

import android.os.Bundle;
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
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.selvavik.app.R;
import com.selvavik.app.databinding.HomeFragmentBinding;
import com.selvavik.app.ui.helpers.Filter;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class HomeFragment extends SelvavikFragment {

    private HomeViewModel mViewModel;
    private HomeFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Scoped to this fragment, so the same HomeViewModel instance is returned again after a
        // configuration change recreates the view.
        mViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(mViewModel);
        ((AppCompatActivity)requireActivity()).getSupportActionBar().setTitle(getString(R.string.HomeViewController_Title));

        binding.search.setOnClickListener(view -> {
            if (mViewModel.showOnlineSearch()) {
                NavDirections action = HomeFragmentDirections.showSearch();
                // Looks up the NavController from the fragment's current root view at click time.
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        binding.localGuides.setOnClickListener(view -> {
            if (mViewModel.showLocalGuides()) {
                // Opens the local guides list with the Local filter and no MetaData.
                NavDirections action = HomeFragmentDirections.showLocalGuides(Filter.Local, null);
                Navigation.findNavController(getView()).navigate(action);
            }
        });

        // Without this the framework never calls onCreateOptionsMenu, so the info item would not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Returns true only after navigating; an unknown item, or info refused by the view model,
        // falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_info:
                if (mViewModel.showInfo()) {
                    NavDirections action = HomeFragmentDirections.showInfo();
                    Navigation.findNavController(getView()).navigate(action);
                    return true;
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
