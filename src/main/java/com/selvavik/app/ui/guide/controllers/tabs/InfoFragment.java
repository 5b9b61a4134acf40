/*
 * Reuses the guide preview screen as an information tab, bound to the GuideViewModel shared by the
 * guide's tabs. The view model and the inflated binding are handed to the GuidePreviewFragment
 * base class through its setters. The content that the base class sets up is kept, except that the
 * download button is hidden.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvavik.app.databinding.GuidePreviewFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.controllers.GuidePreviewFragment;
import com.selvavik.app.ui.guide.models.GuideViewModel;

public class InfoFragment extends GuidePreviewFragment {

    public static final String TAG = InfoFragment.class.getSimpleName();

    public InfoFragment() {}

    public static Fragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.d(TAG, "onCreateView (" + hashCode() + ")");

        setViewModel(
            new ViewModelProvider(getParentFragment()).get(GuideViewModel.class)
        );

        setBinding(GuidePreviewFragmentBinding.inflate(inflater, container, false));

        return getBinding().getRoot();
    }

    @Override
    protected void setupContent() {
        super.setupContent();

        // Runs after the base setup so that whatever visibility super.setupContent() gives the
        // button does not override this hiding.
        getBinding().download.setVisibility(View.GONE);
    }
}
