/*
 * Binds the search layout to a SearchViewModel so the search EditText and the model's
 * tag-search-text LiveData mirror each other. Setters and the LiveData observer only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and applies them to the views. Edits flow back to the model through an inverse
 * listener installed as a text watcher. The constructor ends with invalidateAll, so the first pass
 * both fills the text and installs the watcher.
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

public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array. Slots 0 and 1 are absent because the root and
     * the EditText are matched by tag rather than by ID.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private InverseBindingListener searchTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(searchText);
            SearchViewModel vm = SearchFragmentBindingImpl.this.mViewModel;
            // Without a view model or a LiveData the edit is dropped. Otherwise setValue, which
            // must run on the main thread, also notifies this binding's own observer and causes a
            // rebind.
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
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.guideline_horizontal_25, 3);
        sViewsWithIds.put(R.id.guideline_horizontal_50, 4);
        sViewsWithIds.put(R.id.guideline_horizontal_75, 5);
        sViewsWithIds.put(R.id.guideline_left, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
        sViewsWithIds.put(R.id.closest, 8);
        sViewsWithIds.put(R.id.newest, 9);
        sViewsWithIds.put(R.id.language, 10);
        sViewsWithIds.put(R.id.topic, 11);
        sViewsWithIds.put(R.id.location, 12);
        sViewsWithIds.put(R.id.recommendation, 13);
        sViewsWithIds.put(R.id.searchResults, 14);
    }

    public SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root at 0, the EditText at 1, and slots 2 to 14 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SearchFragmentBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The arguments are positional. Each null fills a position where
        // SearchFragmentBindingLandImpl passes a guideline that this layout lacks, so that
        // inherited field stays null here. The 1 is the number of observable local fields,
        // matching the single LiveData registered as id 0.
        super(
                bindingComponent,
                root,
                1,
                (Button) bindings[8],
                null,
                (Guideline) bindings[3],
                null,
                (Guideline) bindings[4],
                (Guideline) bindings[5],
                null,
                (Guideline) bindings[6],
                (Guideline) bindings[7],
                (Button) bindings[10],
                (Button) bindings[12],
                (ImageView) bindings[2],
                (Button) bindings[9],
                (Button) bindings[13],
                (RecyclerView) bindings[14],
                (EditText) bindings[1],
                (Button) bindings[11]
        );

        // initialize members:

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchText.setTag(null);

        setRootTag(root);
        // The resulting value 4 passes both checks in executeBindings. The first pass therefore
        // reads the view model, which is null if none is set yet, and installs the watcher.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a LiveData change, bit 2 a new view model and bit 4 a full refresh.
            // Assigning rather than ORing suffices because 4 alone passes every check.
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
        // Only the view model variable exists in this layout, so any other id returns false. A
        // value of the wrong type throws ClassCastException.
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

        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass move the observer to the new model's LiveData, but it does
            // not reinstall the watcher. The inverse listener reads mViewModel on each change, so
            // it follows the new model anyway.
            mDirtyFlags |= 0x2L;
        }
        // The same id that setVariable accepts for the view model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 is the only registration, and it is made in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTagSearchText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTagSearchText(MutableLiveData<String> tagSearchText, int fieldId) {

        switch (fieldId) {
            // A LiveData update arrives as BR._all, and returning true makes the base class
            // request a rebind. Example: the model sets "cats", bit 1 is set, and the next pass
            // sees 1 & 7 != 0 and writes "cats" into the EditText.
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
            // Bits raised by other threads after this swap survive for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // receive variables from ViewModel:
        MutableLiveData<String> tagSearchText = null;
        String searchTextValue = null;
        final SearchViewModel viewModel = mViewModel;
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                tagSearchText = viewModel.getTagSearchText();
            }

            // Replaces any earlier observer. With no view model, null is passed, which drops the
            // observation, and the text below becomes null.
            updateLiveDataRegistration(0, tagSearchText);
            if (tagSearchText != null) {
                // get ViewModel value
                searchTextValue = tagSearchText.getValue();
            }
        }

        // receive data from other side: ViewModel -> View (reactive)
        if ((dirtyFlags & 7L) != 0) {
            // setText skips text equal to what is already shown, so the echo of the user's own
            // edit from the LiveData does not loop.
            TextViewBindingAdapter.setText(this.searchText, searchTextValue);
        }
        // Only invalidation sets bit 4, so this runs in the constructor's first pass and on later
        // invalidateAll calls, never on a view model change.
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
