/*
 * Keeps the search field and the view model's searchText LiveData in step in both directions.
 * Setting the view model, or a new LiveData value, sets a dirty bit and requests a rebind.
 * executeBindings then takes the bits and clears them, re-registers the LiveData observer and
 * writes the text into the field; on a full rebind it also attaches the listener that copies typed
 * text back.
 */
package com.selvavik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.selvavik.app.BR;
import com.selvavik.app.R;
import com.selvavik.app.ui.categories.CategoriesViewModel;

/**
 * Binds the categories layout: two-way text between searchBarText and the view model's searchText.
 * Dirty bits: 1 = searchText changed, 2 = view model replaced, 4 = full rebind.
 */
public class CategoriesFragmentBindingImpl extends CategoriesFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Runs after each edit of searchBarText. If there is no view model or no searchText LiveData,
     * the typed text is not stored anywhere.
     */
    @NonNull
    private InverseBindingListener searchBarTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(searchBarText);
            CategoriesViewModel vm = CategoriesFragmentBindingImpl.this.mViewModel;
            if (vm != null) {
                MutableLiveData<String> searchText = vm.getSearchText();
                if (searchText != null) {
                    // The new value comes back through onFieldChange and schedules a rebind that
                    // writes the same text again, which setText treats as no change, so the loop
                    // stops there.
                    searchText.setValue(textString);
                }
            }
        }
    };
    // variables
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 is searchBarText, which are found by tag, not by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchBar, 2);
        sViewsWithIds.put(R.id.searchResults, 3);
        sViewsWithIds.put(R.id.progressBarHolder, 4);
    }

    public CategoriesFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into five slots, 0 to 4, filling them by binding tag or
        // by the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoriesFragmentBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Declares one local field, slot 0, which observes the searchText LiveData.
        super(
                bindingComponent,
                root,
                1,
                (FrameLayout) bindings[4],
                (LinearLayout) bindings[2],
                (EditText) bindings[1],
                (RecyclerView) bindings[3]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // These tags were only needed for mapBindings to locate the views, so they are cleared
        // once it has done so.
        this.rootLayout.setTag(null);
        this.searchBarText.setTag(null);

        // Stores this binding on the root view, so a later bind on that view returns it.
        setRootTag(root);
        // Starts with the full-rebind bit, so the first executeBindings also attaches the text
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone already triggers every branch that bits
            // 1 and 2 would.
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
        if (BR.viewModel == variableId) {
            variableSet = true;
            this.setViewModel((CategoriesViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CategoriesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on the binding's own viewModel property. The rebind itself is
        // scheduled by requestRebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the searchText LiveData registered in executeBindings.
                return onChangeViewModelSearchText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSearchText(MutableLiveData<String> searchText, int fieldId) {
        switch (fieldId) {
            // A LiveData observer reports each new value under the _all id, so every value sets
            // bit 1.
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh bits and schedules another pass.
            mDirtyFlags = 0L;
        }
        MutableLiveData<String> searchText = null;
        String searchBarTextValue = null;
        final CategoriesViewModel viewModel = mViewModel;
        // The mask 7 covers bits 1, 2 and 4, so any change reloads the text. For example, a new
        // view model sets bit 2, and 2 & 7 = 2.
        if ((dirtyFlags & 7L) != 0) {
            if (viewModel != null) {
                searchText = viewModel.getSearchText();
            }
            // Registering slot 0 again moves the observer to the current LiveData and drops the
            // old one. Passing null only unregisters.
            updateLiveDataRegistration(0, searchText);
            if (searchText != null) {
                searchBarTextValue = searchText.getValue();
            }
        }

        // ViewModel -> View
        if ((dirtyFlags & 7L) != 0) {
            TextViewBindingAdapter.setText(this.searchBarText, searchBarTextValue);
        }
        // View -> ViewModel, attached on a full rebind only
        if ((dirtyFlags & 4L) != 0) {
            // Runs only on bit 4, so the watcher is installed once per full rebind and not on each
            // text change.
            TextViewBindingAdapter.setTextWatcher(
                    this.searchBarText,
                    (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null,
                    searchBarTextandroidTextAttrChanged);
        }
    }
}
