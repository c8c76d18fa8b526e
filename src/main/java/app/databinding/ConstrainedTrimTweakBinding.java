/*
 * Connects the trim tweak layout to a TrackDetailsViewModel through two clickable icons. The
 * constructor fills an 8-slot view array for TrimTweakBinding, creates two ClickListener callbacks
 * and requests a full rebind. executeBindings attaches them, but only while the full-rebind bit is
 * set. The left icon resets the audio tools manager's tweaks and the right icon commits its edits.
 * Both look up the view model when the click happens and do nothing while it or its manager is
 * null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.trackdetails.ResIds;
import cysafen.CysaFenViewModel;
import callback.ClickListener;
import androidx.databinding.DataBindingComponent;

public class ConstrainedTrimTweakBinding extends TrimTweakBinding implements ClickListener.ClickHandler
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResIds.startSpace, 3);
        sViewsWithIds.put(ResIds.endSpace, 4);
        sViewsWithIds.put(ResIds.trimLabel, 5);
        sViewsWithIds.put(ResIds.divider, 6);
        sViewsWithIds.put(ResIds.trimTweak, 7);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Carries source id 1 (resetTweaks) and is attached to leftIcon.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Carries source id 2 (commitEdits) and is attached to rightIcon.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    // 0x1L: view model set, 0x2L: full rebind pending
    private  long mDirtyFlags = -1L;
    
    public ConstrainedTrimTweakBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, indices 0 to 7, and trimTweak at 7 is the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ConstrainedTrimTweakBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in TrimTweakBinding's parameter order. Slot 6, the divider, comes
        // third, before the spaces in slots 3 and 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.zalsalin.sessions.trackdetails.TrimTweakView) bindings[7]
            );
        // The tags were needed only by mapBindings, so they are cleared after the views are
        // stored.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // The full-rebind bit set here makes the first pass attach both listeners.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 2L, dropping any pending 0x1, and schedules a pass.
     * executeBindings checks only 0x2, so the dropped bit changes nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * True from construction, because -1L becomes 2L, until executeBindings resets the flags to 0.
     */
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
     * With 0 local fields registered, no observable field can change, so this always reports
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: flags of 2L become 3L and the pass attaches the listeners; flags of 0 become 1L and
     * the pass attaches nothing. Either way, clicks reach the new model, because onClick reads
     * mViewModel each time.
     */
    @Override
    public void setViewModel(@Nullable app.trackdetails.TrackDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Only source ids 1 and 2 have a branch; any other id does nothing.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click before setViewModel, or while the model has no audio tools manager, has
                // no effect.
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getAudioToolsManager()
                    CysaFenViewModel getAudioToolsManagerViewModelGetAudioToolsManager = viewModel.getAudioToolsManager();
                    boolean getAudioToolsManagerViewModelJavaLangObjectNull;
                    // viewModel.getAudioToolsManager() != null
                    getAudioToolsManagerViewModelJavaLangObjectNull = (getAudioToolsManagerViewModelGetAudioToolsManager) != (null);
                    if (getAudioToolsManagerViewModelJavaLangObjectNull) {
                        // viewModel.getAudioToolsManager().resetTweaks()
                        getAudioToolsManagerViewModelGetAudioToolsManager.resetTweaks();
                    }
                }
                break;
            }
            // Comes from the right icon: it commits the edits behind the same two null checks.
            case 2: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getAudioToolsManager()
                    CysaFenViewModel getAudioToolsManagerViewModelGetAudioToolsManager = viewModel.getAudioToolsManager();
                    boolean getAudioToolsManagerViewModelJavaLangObjectNull;
                    // viewModel.getAudioToolsManager() != null
                    getAudioToolsManagerViewModelJavaLangObjectNull = (getAudioToolsManagerViewModelGetAudioToolsManager) != (null);
                    if (getAudioToolsManagerViewModelJavaLangObjectNull) {
                        // viewModel.getAudioToolsManager().commitEdits()
                        getAudioToolsManagerViewModelGetAudioToolsManager.commitEdits();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The read and the reset happen under one lock, so a bit set concurrently afterwards stays
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches listeners; no view property depends on the model, so bit 0x1
        // alone needs no work.
        if ((dirtyFlags & 0x2L) != 0) {

            app.ui.binding2.ViewUtils.setClickListener(this.leftIcon, mCallback1);
            app.ui.binding2.ViewUtils.setClickListener(this.rightIcon, mCallback2);
        }
    }
}
