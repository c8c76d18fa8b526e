/*
 * Binds the RecordingBindingImpl layout by locating its container, list, recording button,
 * tooltips and spacing views and passing them to RecordingBinding. The constructor sets the root's
 * tag to the recordingTitle string and then calls invalidateAll(), which sets mDirtyFlags to 2 and
 * requests a pass. executeBindings updates no view and only clears the flags, so the view model
 * set through setViewModel or setVariable is stored and nothing more.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton;

import app.ids2.ViewIds;
import app.fragment.IdResources;
import app.fragment.StringResources;
import app.container.MainContainerViewModel;
import app.ids2.BR;

public class RecordingBindingImpl extends RecordingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 11 map view ids, slot 0 is the root, and the constructor reads every slot from 0
     * to 11 once.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.recordingContainer, 1);
        sViewsWithIds.put(ViewIds.topSpace, 2);
        sViewsWithIds.put(ViewIds.recordingSpaceSix, 3);
        sViewsWithIds.put(ViewIds.recordingSpaceSeven, 4);
        sViewsWithIds.put(ViewIds.recordingList, 5);
        sViewsWithIds.put(ViewIds.recordingViewOne, 6);
        sViewsWithIds.put(ViewIds.recordingTooltipThree, 7);
        sViewsWithIds.put(ViewIds.recordingTooltipOne, 8);
        sViewsWithIds.put(ViewIds.recordingTooltipTwo, 9);
        sViewsWithIds.put(IdResources.recordingDivider, 10);
        sViewsWithIds.put(ViewIds.recordingButton, 11);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public RecordingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array, because the highest slot used is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RecordingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // labelSpace, sideSpace, spaceFour and spaceFive are passed as null, so code reading those
        // fields through this binding gets null.
        super(bindingComponent, root, 0, (PercentSizeSpace) bindings[2], (TooltipView) bindings[8], (TooltipView) bindings[9],
                (View) bindings[6], (View) bindings[10], (MorphingRecordingButton) bindings[11], (RecyclerView) bindings[5],
                (FrameLayout) bindings[1], null, null, (TooltipView) bindings[7], null, null, (PercentSizeSpace) bindings[3],
                (PercentSizeSpace) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The profile header bindings clear the root's tag, but this one stores the recordingTitle
        // string there, looked up through the root's own resources.
        this.rootLayout.setTag(this.rootLayout.getResources().getString(StringResources.recordingTitle));
        setRootTag(root);
        // The pass that this requests runs executeBindings, which only zeroes mDirtyFlags.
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
     * No observable fields are registered, because localFieldCount is 0, so no change can arrive
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true only for BR.viewModel. A non-null value of another type makes the cast throw
     * ClassCastException, while null passes and is stored.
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
     * A plain assignment with no dirty bit and no rebind, because executeBindings reads nothing
     * from the view model.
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
