/*
 * Binds the landscape keyboard layout the same way the portrait class does. It builds a
 * fourteen-slot array from the id table, gives the base constructor each view from its slot, and
 * shares a lock-guarded mDirtyFlags among invalidateAll, hasPendingBindings and executeBindings.
 * Both classes extend GuideKeyboardFragmentBinding, so callers work with either through the base
 * type regardless of orientation.
 */
package com.selvavik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;

/**
 * Landscape variant of guide_keyboard_fragment; same views and slots.
 */
public class GuideKeyboardFragmentBindingLandImpl extends GuideKeyboardFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here drive the casts in the private constructor below. text is 1, one to
     * nine are 2 to 10, back is 11, zero is 12 and ok is 13.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.numberOne, 2);
        sViewsWithIds.put(R.id.numberTwo, 3);
        sViewsWithIds.put(R.id.numberThree, 4);
        sViewsWithIds.put(R.id.numberFour, 5);
        sViewsWithIds.put(R.id.numberFive, 6);
        sViewsWithIds.put(R.id.numberSix, 7);
        sViewsWithIds.put(R.id.numberSeven, 8);
        sViewsWithIds.put(R.id.numberEight, 9);
        sViewsWithIds.put(R.id.numberNine, 10);
        sViewsWithIds.put(R.id.back, 11);
        sViewsWithIds.put(R.id.numberZero, 12);
        sViewsWithIds.put(R.id.ok, 13);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public GuideKeyboardFragmentBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root plus thirteen id entries; a mismatch with the table would leave slots out
        // of range or unused.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GuideKeyboardFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot to fit the base's alphabetical parameters. For example,
        // numberFive comes from slot 6 and ok from slot 13, the last id in the table.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (Button) bindings[9]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (Button) bindings[10]
            , (Button) bindings[2]
            , (Button) bindings[8]
            , (Button) bindings[7]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (Button) bindings[12]
            , (Button) bindings[13]
            , (TextView) bindings[1]
            );
        // Slot 0 holds the LinearLayout root, which is not listed in the id table.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero flag under the lock, then requestRebind runs outside it.
                mDirtyFlags = 0x1L;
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

    /**
     * This layout has no variables, so both arguments are not read.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing to zero is all a rebind does here, which ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Overwritten with 0x1L by the invalidateAll call at the end of construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
