/*
 * Feeds a ViewPager two pages, the list at position LIST and the map at every other position. It
 * also listens to the TabLayout, so selecting a tab moves the pager and records the position in
 * the view model. The page count follows the tab layout's tab count, so the tabs must exist before
 * the pager asks for it.
 */
package com.selvavik.app.ui.guides.controllers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.ui.guides.controllers.tabs.GuidesListFragment;
import com.selvavik.app.ui.guides.controllers.tabs.GuidesMapFragment;
import com.selvavik.app.ui.guides.models.GuidesViewModel;

public class GuidesPageAdapter extends FragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener {
  public static final String TAG = "GuidesPageAdapter";

  public static final int LIST = 0;
  public static final int MAP = 1;

  private final TabLayout tabLayout;
  private final ViewPager viewPager;
  private final GuidesViewModel viewModel;

  @SuppressWarnings("deprecation")
  public GuidesPageAdapter(FragmentManager fm, TabLayout tabLayout, ViewPager viewPager, GuidesViewModel viewModel) {
    // With this behavior only the page on screen reaches the resumed state; the others stop at
    // started.
    super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewModel = viewModel;
  }

  @Override
  public Fragment getItem(int position) {
    // Any position other than LIST yields the map page.
    if (position == LIST)
      return GuidesListFragment.newInstance();
    else
      return GuidesMapFragment.newInstance();
  }

  @Override
  public int getCount() {
    return tabLayout.getTabCount();
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Moves the pager first, then stores the same position so the view model knows which tab is
    // shown.
    viewPager.setCurrentItem(tab.getPosition());
    viewModel.setSelectedTab(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
