/*
 * Keeps the search EditText of this layout variant and the SearchViewModel's tag-search-text
 * LiveData in sync in both directions. setViewModel, invalidateAll and the LiveData callback
 * record changes as bits in mDirtyFlags and ask for a rebind. executeBindings then swaps the bits
 * out under the object lock and updates the views. Typing returns to the model through an inverse
 * listener hooked in as a text watcher. invalidateAll has to run at the end of construction so
 * that the first pass both sets the text and hooks the watcher.
 */
package com.selvavik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.BR;
import com.selvavik.app.R;
import com.selvavik.app.ui.search.SearchViewModel;

public class SearchFragmentBindingLandImpl extends SearchFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Gives each ID-matched view its index in the array mapBindings fills. Index 0 (root) and
     * index 1 (EditText) are located by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // stateful
    @NonNull
    private InverseBindingListener searchTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(searchText);
            SearchViewModel vm = SearchFragmentBindingLandImpl.this.mViewModel;
            // When the view model or its LiveData is null, the typed text goes nowhere. A non-null
            // LiveData gets setValue, which requires the main thread and triggers this binding's
            // own observer.
            if (vm != null) {

                MutableLiveData<String> tagSearchText = vm.getTagSearchText();
                if (tagSearchText != null) {
                    tagSearchText.setValue(textString);
                }
            }
        }
    };
    // variables
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_horizontal_30, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.guideline_left, 4);
        sViewsWithIds.put(R.id.guideline_center, 5);
        sViewsWithIds.put(R.id.guideline_right, 6);
        sViewsWithIds.put(R.id.guideline_horiztonal_center, 7);
        sViewsWithIds.put(R.id.closest, 8);
        sViewsWithIds.put(R.id.newest, 9);
        sViewsWithIds.put(R.id.language, 10);
        sViewsWithIds.put(R.id.topic, 11);
        sViewsWithIds.put(R.id.location, 12);
        sViewsWithIds.put(R.id.recommendation, 13);
        sViewsWithIds.put(R.id.searchResults, 14);
    }

    public SearchFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen entries, indexed 0 to 14, matching the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SearchFragmentBindingLandImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Order matters here. Every null stands where SearchFragmentBindingImpl supplies a
        // guideline that is not part of this layout, leaving that inherited field null. The 1
        // tells the base class there is one observable local field, the LiveData tracked as id 0.
        super(
                bindingComponent,
                root,
                1,
                (Button) bindings[8],
                (Guideline) bindings[5],
                null,
                (Guideline) bindings[2],
                null,
                null,
                (Guideline) bindings[7],
                (Guideline) bindings[4],
                (Guideline) bindings[6],
                (Button) bindings[10],
                (Button) bindings[12],
                (ImageView) bindings[3],
                (Button) bindings[9],
                (Button) bindings[13],
                (RecyclerView) bindings[14],
                (EditText) bindings[1],
                (Button) bindings[11]
        );

        // initialize members:
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Both views were matched through their tags, not through sViewsWithIds, and the tags are
        // reset once they have been matched.
        this.rootLayout.setTag(null);
        this.searchText.setTag(null);

        setRootTag(root);
        // Sets the flags to 4, which lies inside both masks in executeBindings, so the first pass
        // writes the text (null with no view model yet) and attaches the watcher.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The three bits are 1 for LiveData changed, 2 for view model replaced and 4 for
            // everything. Overwriting is enough since 4 already satisfies both masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // No other variable belongs to this layout, so other ids return false. Passing an object
        // that is not a SearchViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            variableSet = true;

            this.setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {

        // Assigned outside the lock. executeBindings copies it into a local once, so a single pass
        // never sees two different models.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 only moves the observer and refreshes the text; the watcher stays. Because the
            // inverse listener looks up mViewModel each time, edits still reach the new model.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable checks.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Id 0 is the sole registration, set up by updateLiveDataRegistration. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTagSearchText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTagSearchText(MutableLiveData<String> tagSearchText, int fieldId) {

        switch (fieldId) {
            // LiveData observers report BR._all, and returning true prompts the base class to
            // rebind. For example, a value of "oslo" sets bit 1, the next pass finds 1 & 7
            // non-zero, and the EditText shows "oslo".
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing together keeps a bit set by another thread mid-pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // receive variables from ViewModel:
        MutableLiveData<String> tagSearchText = null;
        String searchTextValue = null;
        final SearchViewModel viewModel = mViewModel;
        // Mask 7 covers every bit, so any recorded change re-reads the value.
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                tagSearchText = viewModel.getTagSearchText();
            }

            // Swaps the observer onto the current LiveData, or removes it when there is none. In
            // that case the text below is set to null.
            updateLiveDataRegistration(0, tagSearchText);
            if (tagSearchText != null) {
                // get ViewModel value
                searchTextValue = tagSearchText.getValue();
            }
        }

        // receive data from other side: ViewModel -> View (reactive)
        if ((dirtyFlags & 7L) != 0) {
            // setText ignores text identical to what is displayed, which stops a typed value
            // bouncing back from the LiveData.
            TextViewBindingAdapter.setText(this.searchText, searchTextValue);
        }
        // Bit 4 comes only from invalidateAll, so the watcher is attached during construction or
        // on a later full invalidation.
        if ((dirtyFlags & 4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(
                    this.searchText,
                    (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null,
                    searchTextandroidTextAttrChanged);
        }
    }
}
