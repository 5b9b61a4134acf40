/*
 * Concrete binding for guides_fragment. It maps the ViewPager, the TabLayout and the root
 * ConstraintLayout, and accepts one variable, the GuidesViewModel, through setVariable or
 * setViewModel. The model is only stored in the inherited mViewModel field. executeBindings reads
 * nothing from it and just clears mDirtyFlags, so no view is written from the model in this class.
 * hasPendingBindings and invalidateAll share mDirtyFlags under synchronized(this).
 */
package com.selvavik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvavik.app.BR;
import com.selvavik.app.R;
import com.selvavik.app.ui.guides.models.GuidesViewModel;

public class GuidesFragmentBindingImpl extends GuidesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // viewPager takes slot 1 and tabLayout takes slot 2; index 0 is the root.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public GuidesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GuidesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order is tabLayout and then viewPager, so slot 2 is passed first.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2]
            , (ViewPager) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the value is 0x2 rather than 0x1; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is recognised. For any other id nothing changes, and the false result
        // tells the caller the variable is not part of this layout. A value that is not a
        // GuidesViewModel makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((GuidesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GuidesViewModel ViewModel) {
        // Stores the reference only; it neither changes mDirtyFlags nor calls requestRebind, and
        // passing null clears the stored model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so changes inside the model never lead to a rebind
        // through this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing reads mViewModel here; the pass only marks the bindings as up to date.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set initially; invalidateAll in the constructor replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
