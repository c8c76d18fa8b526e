/*
 * Binds the RecordingTabletBindingImpl layout the same way as RecordingBindingImpl, but from a
 * different id-to-slot map and with a different set of views missing. The constructor locates the
 * views, tags the root with the recordingTitle string and calls invalidateAll(). The pass that
 * follows only clears mDirtyFlags, and setViewModel stores its argument without scheduling
 * anything.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton;

import app.ids2.ViewIds;
import app.fragment.StringResources;
import app.container.MainContainerViewModel;
import app.ids2.BR;

public class RecordingTabletBindingImpl extends RecordingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 1 to 11. The slot numbers differ from RecordingBindingImpl's map even
     * for the same ids, so each map must match its own constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.recordingContainer, 1);
        sViewsWithIds.put(ViewIds.recordingList, 2);
        sViewsWithIds.put(ViewIds.recordingViewOne, 3);
        sViewsWithIds.put(ViewIds.recordingTooltipThree, 4);
        sViewsWithIds.put(ViewIds.recordingTooltipOne, 5);
        sViewsWithIds.put(ViewIds.recordingTooltipTwo, 6);
        sViewsWithIds.put(ViewIds.recordingButton, 7);
        sViewsWithIds.put(ViewIds.spaceFive, 8);
        sViewsWithIds.put(ViewIds.sideSpace, 9);
        sViewsWithIds.put(ViewIds.labelSpace, 10);
        sViewsWithIds.put(ViewIds.spaceFour, 11);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public RecordingTabletBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: 0 for the root and 1 to 11 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RecordingTabletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // topSpace, viewTwo, spaceSix and spaceSeven are passed as null. The labelSpace,
        // sideSpace, spaceFour and spaceFive views that RecordingBindingImpl leaves null are
        // present here.
        super(bindingComponent, root, 0, null, (TooltipView) bindings[5], (TooltipView) bindings[6], (View) bindings[3],
                null, (MorphingRecordingButton) bindings[7], (RecyclerView) bindings[2], (FrameLayout) bindings[1],
                (Space) bindings[10], (PercentSizeSpace) bindings[9], (TooltipView) bindings[4],
                (Space) bindings[11], (PercentSizeSpace) bindings[8], null, null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Stores the recordingTitle string, read from the root's resources, as the root view's tag
        // instead of clearing the tag.
        this.rootLayout.setTag(this.rootLayout.getResources().getString(StringResources.recordingTitle));
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 2, so hasPendingBindings() stays true until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is observed, because the constructor passes 0 observable fields, so this never
     * reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id. A value of the wrong type
     * makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainContainerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value only; no bit is set and no pass is requested, since no view here depends on
     * the view model.
     */
    @Override
    public void setViewModel(MainContainerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * No view depends on the flags. The pass only clears them, so hasPendingBindings() returns false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
