/*
 * Provides a numeric keypad for typing a chapter code and opening that chapter. Digit buttons
 * build up a code string stored in the shared GuideViewModel. The view model's chapter code, and
 * the chapter it resolves from that code, are observed back to update the display and to enable or
 * disable the back and OK buttons. OK hands the resolved chapter to setSelectedChapter, the same
 * entry point the chapter list uses.
 */
package com.selvavik.app.ui.guide.controllers.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvavik.app.R;
import com.selvavik.app.databinding.GuideKeyboardFragmentBinding;
import com.selvavik.app.helpers.Logger;
import com.selvavik.app.ui.guide.models.ChapterViewModel;
import com.selvavik.app.ui.guide.models.GuideViewModel;
import com.selvavik.app.ui.helpers.SelvavikFragment;

public class KeyboardFragment extends SelvavikFragment {

    public static final String TAG = KeyboardFragment.class.getSimpleName();

    private GuideViewModel viewModel;

    private GuideKeyboardFragmentBinding binding;

    public KeyboardFragment() {}

    public static Fragment newInstance() {
        return new KeyboardFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.d(TAG, "onCreateView (" + hashCode() + ")");

        viewModel = new ViewModelProvider(getParentFragment()).get(GuideViewModel.class);

        binding = GuideKeyboardFragmentBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getChapterCode().observe(
                /*lifecycleOwner=*/ getViewLifecycleOwner(),
                /*observer=*/ (String value) -> {
                    binding.text.setText(value);
                    // Back is enabled only for a non-empty code, which keeps the substring in its
                    // click listener from being called on an empty string.
                    binding.back.setEnabled(!"".equals(value));
                    handleButtonTextColor(binding.back);
                }
        );

        viewModel.getChapterFromCode().observe(
                /*lifecycleOwner=*/ getViewLifecycleOwner(),
                /*observer=*/ (ChapterViewModel value) -> {
                    // OK is enabled only while the entered code maps to a chapter, so its handler
                    // is only reachable while it would pass a non-null chapter.
                    binding.ok.setEnabled(value != null);
                    handleButtonTextColor(binding.ok);
                }
        );

        // Appends the pressed digit to the entered chapter code
        final View.OnClickListener numberClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button's own label is the digit appended: code "12" plus a press on the
                // button labelled 3 gives "123".
                viewModel.setChapterCode(viewModel.getChapterCode().getValue() + ((Button) v).getText());
            }
        };

        binding.numberOne.setOnClickListener(numberClickListener);
        binding.numberTwo.setOnClickListener(numberClickListener);
        binding.numberThree.setOnClickListener(numberClickListener);
        binding.numberFour.setOnClickListener(numberClickListener);
        binding.numberFive.setOnClickListener(numberClickListener);
        binding.numberSix.setOnClickListener(numberClickListener);
        binding.numberSeven.setOnClickListener(numberClickListener);
        binding.numberEight.setOnClickListener(numberClickListener);
        binding.numberNine.setOnClickListener(numberClickListener);
        binding.numberZero.setOnClickListener(numberClickListener);

        binding.back.setOnClickListener(v -> {
            // Drops the last character, so "123" becomes "12". This relies on back being disabled
            // while the code is empty.
            viewModel.setChapterCode(viewModel.getChapterCode().getValue().substring(0, viewModel.getChapterCode().getValue().length() - 1));
        });

        binding.ok.setOnClickListener(v -> {
            viewModel.setSelectedChapter(viewModel.getChapterFromCode().getValue());
        });
    }

    /**
     * Colours a button's text by its current enabled state, white when enabled and gray_700 when
     * disabled. It must run after setEnabled so the colour matches the new state.
     */
    private void handleButtonTextColor(Button button) {
        if (button.isEnabled()) {
            button.setTextColor(getResources().getColor(R.color.white));
        } else {
            button.setTextColor(getResources().getColor(R.color.gray_700));
        }
    }
}
