/*
 * Concrete binding for guide_preview_fragment. It maps ten view ids plus the root ConstraintLayout
 * into an array and passes them to the parent constructor in the parent's argument order. No
 * variables or observable fields are declared, so the binding cycle reduces to mDirtyFlags.
 * invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and executeBindings
 * clears it, each only inside synchronized(this).
 */
package com.selvavik.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.selvavik.app.R;

public class GuidePreviewFragmentBindingImpl extends GuidePreviewFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indexes 1 to 10 are the slots the constructor casts; a number changed here must be changed
     * in the matching cast as well.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.chapters, 5);
        sViewsWithIds.put(R.id.flagsAndDownload, 6);
        sViewsWithIds.put(R.id.flags, 7);
        sViewsWithIds.put(R.id.download, 8);
        sViewsWithIds.put(R.id.mapContainer, 9);
        sViewsWithIds.put(R.id.webView, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public GuidePreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 11 slots: index 0 for the root and indexes 1 to 10 for the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private GuidePreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are reordered to match the parent's alphabetical parameters: chapters is
        // slot 5, download is slot 8 and webView is slot 10. A mismatch between a slot number and
        // its cast either binds the wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (Button) bindings[8]
            , (FlexboxLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (CardView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (WebView) bindings[10]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the root once it has been mapped. setRootTag then records this binding
        // on root, and invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value means bindings are pending; requestRebind then schedules
                // executeBindings.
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
            // The layout has no variables, and the method answers true for any id without storing
            // the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, which fits the field count of 0 given to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only resets the flags so that hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at construction; invalidateAll narrows the value to 0x1 before the
     * constructor returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
