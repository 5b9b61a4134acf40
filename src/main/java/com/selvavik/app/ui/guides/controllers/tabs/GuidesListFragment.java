/*
 * Shows the guides as a vertical list wired both ways to a GuidesViewModel shared with the parent
 * fragment. View model data drives the adapter (guides, editing), and adapter events flow back
 * (selection, download, delete). Editing mode attaches a drag helper and swaps the edit and done
 * menu items. The Local filter shows the options menu and the restore-purchases button. A pending
 * download is consumed once and turned into navigation to language selection.
 */
package com.selvavik.app.ui.guides.controllers.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.R;
import com.selvavik.app.databinding.GuidesListFragmentBinding;
import com.selvavik.app.ui.guides.controllers.GuidesFragmentDirections;
import com.selvavik.app.ui.guides.controllers.tabs.list.GuidesItemTouchCallback;
import com.selvavik.app.ui.guides.controllers.tabs.list.GuidesRecyclerViewAdapter;
import com.selvavik.app.ui.guides.models.GuidesViewModel;
import com.selvavik.app.ui.helpers.Filter;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class GuidesListFragment extends SelvavikFragment {
  private GuidesViewModel mViewModel;
  private GuidesListFragmentBinding binding;
  private ItemTouchHelper moveGuidesHelper;


  public static Fragment newInstance() {
    return new GuidesListFragment();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Scopes the view model to the parent fragment, so the list and map tabs share one instance; a
    // parent fragment is required.
    mViewModel = new ViewModelProvider(getParentFragment()).get(GuidesViewModel.class);
    binding = GuidesListFragmentBinding.inflate(inflater, container, false);
    binding.setViewModel(mViewModel);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final GuidesRecyclerViewAdapter adapter = new GuidesRecyclerViewAdapter(this);
    final LinearLayoutManager layoutManager =  new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.guides.setLayoutManager(layoutManager);
    binding.guides.setAdapter(adapter);

    // Observers bound to the view lifecycle are dropped when the view is destroyed, so a rebuilt
    // view registers fresh ones.
    mViewModel.getEditing().observe(getViewLifecycleOwner(), adapter::setEditing);
    mViewModel.getGuides().observe(getViewLifecycleOwner(), adapter::setGuides);

    adapter.getSelected().observe(getViewLifecycleOwner(), guideShortViewModel -> {
      // Hides the soft keyboard, but only when some view holds focus, before the selection is
      // passed on.
      View focusedView = requireActivity().getCurrentFocus();
      if (focusedView != null) {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(),0);
      }

      mViewModel.setSelected(guideShortViewModel);
    });
    adapter.getDownload().observe(getViewLifecycleOwner(), mViewModel::setDownload);
    adapter.getDeleted().observe(getViewLifecycleOwner(), mViewModel::delete);

    // The helper is created once per view and only attached to the list while editing is on.
    moveGuidesHelper = new ItemTouchHelper(new GuidesItemTouchCallback(mViewModel));
    mViewModel.getEditing().observe(getViewLifecycleOwner(), editing -> {
      // attachToRecyclerView(null) detaches the helper, so rows cannot be dragged outside editing
      // mode.
      if (editing)
        moveGuidesHelper.attachToRecyclerView(binding.guides);
      else
        moveGuidesHelper.attachToRecyclerView(null);
    });

    mViewModel.getFilter().observe(getViewLifecycleOwner(), filterType -> {
      // Requests an options menu only for the Local filter; onCreateOptionsMenu is therefore not
      // called for other filters.
      setHasOptionsMenu(filterType == Filter.Local);
      binding.restorePurchases.setVisibility(filterType == Filter.Local ? View.VISIBLE : View.GONE);
    });

    binding.restorePurchases.setOnClickListener(v -> {
      NavDirections direction = GuidesFragmentDirections.showGuidesRestore();
      Navigation.findNavController(getView()).navigate(direction);
    });

    // Turns a pending download into one navigation. Resetting the value to null first makes this
    // observer run again with null and return early, so each request navigates once.
    mViewModel.getDownload().observe(getViewLifecycleOwner(), guideModel -> {
      if (guideModel == null || getView() == null)
        return;

      mViewModel.setDownload(null);

      // Passes only the guide id; the code argument is left null.
      GuidesFragmentDirections.ShowLanguageSelection direction = GuidesFragmentDirections.showLanguageSelection(guideModel.getGuideId(), null);
      Navigation.findNavController(getView()).navigate(direction);
    });
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.guides_local_menu, menu);

    // Unboxes the editing value, so it must already hold a Boolean when the menu is built.
    if (mViewModel.getEditing().getValue()) {
      menu.findItem(R.id.action_edit).setVisible(false);
      menu.findItem(R.id.action_done).setVisible(true);
    } else {
      menu.findItem(R.id.action_edit).setVisible(true);
      menu.findItem(R.id.action_done).setVisible(false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_edit) {
      mViewModel.setEditing(true);
      // Invalidating the menu makes onCreateOptionsMenu run again so the edit and done items swap.
      this.requireActivity().invalidateOptionsMenu();
      return true;
    }

    if (item.getItemId() == R.id.action_done) {
      mViewModel.setEditing(false);
      this.requireActivity().invalidateOptionsMenu();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Hands a row to the drag helper built in onViewCreated so the user can move it.
   */
  public void startDragging(RecyclerView.ViewHolder viewHolder) {
    moveGuidesHelper.startDrag(viewHolder);
  }
}
