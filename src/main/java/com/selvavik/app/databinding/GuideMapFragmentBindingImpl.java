/*
 * Concrete binding for guide_map_fragment that maps five view ids and the root ConstraintLayout
 * into an array and passes them to the abstract parent. The layout declares no variables and no
 * observable fields, so executeBindings writes nothing to the views and only clears mDirtyFlags.
 * invalidateAll sets that value and requests a rebind, and hasPendingBindings tests it. All three
 * read or write it inside synchronized(this).
 */
package com.selvavik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvavik.app.R;

public class GuideMapFragmentBindingImpl extends GuideMapFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is reserved for
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gpsTriggerControls, 1);
        sViewsWithIds.put(R.id.showTriggerAreas, 2);
        sViewsWithIds.put(R.id.chooseTriggerType, 3);
        sViewsWithIds.put(R.id.mapTypeStandard, 4);
        sViewsWithIds.put(R.id.mapTypeSatellite, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public GuideMapFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is one root slot plus the five ids in sViewsWithIds, covering indexes 0
        // through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GuideMapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 field count matches onFieldChange always returning false. Indexes follow
        // sViewsWithIds: for example, slot 3 is chooseTriggerType and slot 1 is
        // gpsTriggerControls, reordered to fit the parent's parameter list.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (Button) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once the root has been mapped. Then setRootTag records this
        // binding on root, and invalidateAll queues the first binding pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it to 0.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variable id as set without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Taken under the same monitor as every other access to mDirtyFlags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
