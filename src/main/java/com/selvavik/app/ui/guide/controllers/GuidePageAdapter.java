/*
 * Turns pager positions into guide pages and keeps tab selection in step with the pager. Each
 * position is mapped to a page-kind constant through setPositionForTab, so the same kind can sit
 * at different positions depending on which optional tabs are shown. The page count always equals
 * the TabLayout's tab count, so a position must be mapped before its tab is added. Selecting a tab
 * moves the pager and stores the position in the ViewModel. Only the current page's fragment is
 * moved to the resumed state.
 */
package com.selvavik.app.ui.guide.controllers;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.ui.guide.controllers.tabs.ChaptersFragment;
import com.selvavik.app.ui.guide.controllers.tabs.CoverFragment;
import com.selvavik.app.ui.guide.controllers.tabs.InfoFragment;
import com.selvavik.app.ui.guide.controllers.tabs.KeyboardFragment;
import com.selvavik.app.ui.guide.controllers.tabs.MapFragment;
import com.selvavik.app.ui.guide.controllers.tabs.NFCFragment;
import com.selvavik.app.ui.guide.controllers.tabs.QRFragment;
import com.selvavik.app.ui.guide.models.GuideViewModel;

import java.util.HashMap;

public class GuidePageAdapter extends FragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener {

    public static final String TAG = "GuidePageAdapter";

    /**
     * These constants identify kinds of page, not positions. Positions are only known through
     * tabPositions.
     */
    public static final int COVER = 0;
    public static final int INFO = 1;
    public static final int CHAPTERS = 2;
    public static final int MAP = 3;
    public static final int GPSTRIGGERS = 4;
    public static final int QR = 5;
    public static final int NFC = 6;
    public static final int KEYBOARD = 7;

    // maps a pager position to the kind of tab shown there
    private final HashMap<Integer, Integer> tabPositions = new HashMap<>();

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final GuideViewModel viewModel;

    public GuidePageAdapter(FragmentManager fragmentManager, TabLayout tabLayout, ViewPager viewPager, GuideViewModel viewModel) {
        // With this behavior, only the visible page's fragment reaches the resumed state, and the
        // others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.viewModel = viewModel;
    }

    public void setPositionForTab(int position, Integer tab) {
        tabPositions.put(position, tab);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Looks up the page kind for the position. Every kind has its own fragment except
        // GPSTRIGGERS, which shares the map fragment. Any value without a case falls through to
        // the keyboard page.
        switch (tabPositions.get(position)) {
            case COVER:
                return CoverFragment.newInstance();
            case INFO:
                return InfoFragment.newInstance();
            case CHAPTERS:
                return ChaptersFragment.newInstance();
            case MAP:
                return MapFragment.newInstance();
            case GPSTRIGGERS:
                return MapFragment.newInstance();
            case QR:
                return QRFragment.newInstance();
            case NFC:
                return NFCFragment.newInstance();
            case KEYBOARD:
            default:
                return KeyboardFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // The page count is taken from the tabs rather than the map, so adding a tab is what adds
        // a page.
        return this.tabLayout.getTabCount();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tab and saves the position in the ViewModel. GuideFragment then
        // restores this position with setCurrentItem after it builds the tabs.
        this.viewPager.setCurrentItem(tab.getPosition());
        this.viewModel.setSelectedTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
