/*
 * Concrete binding for the compact controls layout. It maps fifteen views once when it is built,
 * and because the layout binds no expressions, its rebind cycle only sets and clears one dirty
 * flag. The constructor calls mapBindings to walk the inflated view tree into an array indexed by
 * slot, casts each slot into a superclass field, and then calls invalidateAll to schedule a
 * rebind. executeBindings later clears the flag, and after that hasPendingBindings reports false
 * until the next invalidateAll.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.ViewIds;

public class CompactControlsBindingImpl extends CompactControlsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 14 come from this table and
     * slot 0 is the root, which gives the 15 slots requested from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.playPauseButton, 1);
        sViewsWithIds.put(ViewIds.fullscreenButton, 2);
        sViewsWithIds.put(ViewIds.playerView, 3);
        sViewsWithIds.put(ViewIds.positionText, 4);
        sViewsWithIds.put(ViewIds.durationText, 5);
        sViewsWithIds.put(ViewIds.seekBar, 6);
        sViewsWithIds.put(ViewIds.slider, 7);
        sViewsWithIds.put(ViewIds.titleText, 8);
        sViewsWithIds.put(ViewIds.descriptionText, 9);
        sViewsWithIds.put(ViewIds.subtitleText, 10);
        sViewsWithIds.put(ViewIds.noiseReductionButton, 11);
        sViewsWithIds.put(ViewIds.cancelButton, 12);
        sViewsWithIds.put(ViewIds.separator, 13);
        sViewsWithIds.put(ViewIds.labelText, 14);
    }
    /**
     * Starts at -1 so every bit is set. The constructor's call to invalidateAll narrows it to 0x1,
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public CompactControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CompactControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed. Each cast takes a view out of its
        // slot in the order the superclass constructor declares its parameters: slot 12 becomes
        // artwork and slot 0 becomes root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (androidx.media3.ui.PlayerView) bindings[3]
            , (android.widget.SeekBar) bindings[6]
            , (android.view.View) bindings[13]
            , (com.zalsalin.sessions.common.widget.slider.AnimatedSliderView) bindings[7]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tag that mapBindings read from the root view. setRootTag then records this
        // binding on the root so the binding can be found from the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is needed because a rebind can be requested from other threads while
        // executeBindings reads and clears the flag.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables: every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, so no change is reported for any id.
        return false;
    }

    @Override
    protected void executeBindings() {
        // this layout has no bound expressions
        synchronized(this) {
            // Clearing the flag is the whole bind step. With the flag at 0, hasPendingBindings
            // returns false until invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
}
