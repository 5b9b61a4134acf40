/*
 * Connects the player layout to its views. A static table maps 22 view ids to slots 1 to 22. The
 * constructor has mapBindings fill a 23-slot array from the root, with the root itself in slot 0,
 * and then hands the views to the superclass in its name-sorted parameter order. A single
 * dirty-flag field, synchronized on the instance, tracks pending work: invalidateAll sets it to
 * 0x2, hasPendingBindings checks for nonzero, and executeBindings clears it.
 */
package com.selvavik.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvavik.app.BR;
import com.selvavik.app.R;

public class PlayerFragmentBindingImpl extends PlayerFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids take slots 1 to 22 in the order listed here. Slot 0 is the root, which has no entry
        // and is passed on as container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.newImage, 2);
        sViewsWithIds.put(R.id.imageOldContainer, 3);
        sViewsWithIds.put(R.id.imageOldGuideLine, 4);
        sViewsWithIds.put(R.id.imageOldWrapper, 5);
        sViewsWithIds.put(R.id.imageOld, 6);
        sViewsWithIds.put(R.id.imageOldMarker, 7);
        sViewsWithIds.put(R.id.video, 8);
        sViewsWithIds.put(R.id.overlay, 9);
        sViewsWithIds.put(R.id.titleContainer, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.controls, 12);
        sViewsWithIds.put(R.id.guideline_left_vertical, 13);
        sViewsWithIds.put(R.id.guideline_center_vertical, 14);
        sViewsWithIds.put(R.id.guideline_right_vertical, 15);
        sViewsWithIds.put(R.id.prev, 16);
        sViewsWithIds.put(R.id.play, 17);
        sViewsWithIds.put(R.id.next, 18);
        sViewsWithIds.put(R.id.currentTime, 19);
        sViewsWithIds.put(R.id.seeker, 20);
        sViewsWithIds.put(R.id.totalTime, 21);
        sViewsWithIds.put(R.id.playAllSwitch, 22);
    }

    public PlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 = root slot 0 plus 22 id slots. There are no included layouts, so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass's name-sorted parameters, so slots are taken
        // out of order. For example, the second argument, controls, is slot 12, and the guidelines
        // go center 14, left 13, right 15. Because slot 0 is passed as container, there is no
        // separate root field here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (com.alexvasilkov.gestures.views.GestureImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageButton) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[22]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.view.SurfaceView) bindings[8]
            );
        // container is the root view. Its tag is cleared before setRootTag stores this binding on
        // root.
        this.container.setTag(null);
        setRootTag(root);
        // Marks work as pending right after construction so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag value set; any nonzero value counts as pending.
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
        // Only the viewModel variable sets the model; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.selvavik.app.ui.player.models.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model; no flag is set and no rebind is requested.
     */
    public void setViewModel(@Nullable com.selvavik.app.ui.player.models.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a pass just clears pending work.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
