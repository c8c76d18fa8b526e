/*
 * Connects the noise reduction tool layout to a TrackDetailsViewModel through three clickable
 * icons. The constructor fills a 9-slot view array for NoiseReductionAudioToolBinding, creates
 * three ClickListener callbacks and requests a full rebind. executeBindings attaches them, but
 * only while the full-rebind bit is set. The left icon opens audio tweak info with the secondary
 * dialog config, the center icon resets tweaks and the right icon commits edits. Each uses the
 * inherited viewModel field at click time and does nothing while it or its audio tools manager is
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

public class NoiseReductionToolBinding extends NoiseReductionAudioToolBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResIds.startSpace, 4);
        sViewsWithIds.put(ResIds.endSpace, 5);
        sViewsWithIds.put(ResIds.noiseReductionLabel, 6);
        sViewsWithIds.put(ResIds.divider, 7);
        sViewsWithIds.put(ResIds.noiseReductionTool, 8);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The field names do not follow the source ids. mCallback3 carries id 2 (resetTweaks) and is
     * attached to iconCenter.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Carries source id 3 (commitEdits) and is attached to iconRight.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Carries source id 1, which opens audio tweak info, and is attached to iconLeft.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    // 0x1L: view model set, 0x2L: full rebind pending
    private  long mDirtyFlags = -1L;


    public NoiseReductionToolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots, indices 0 to 8, and noiseReductionTool at 8 is the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NoiseReductionToolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base class's parameter order. The tool view in slot 8 comes
        // right after the icons, followed by the label (6), the divider (7) and the spaces (4 and
        // 5).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.NoiseReductionAudioToolView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.Space) bindings[4]
            , (android.widget.Space) bindings[5]
            );
        // The three icons and the root needed their tags only for mapBindings, so the tags are
        // cleared once the views are stored.
        this.iconLeft.setTag(null);
        this.iconCenter.setTag(null);
        this.iconRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The creation order is irrelevant. Each id picks an onClick branch, and executeBindings
        // decides which icon gets which callback.
        mCallback3 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        // The full-rebind bit set here makes the first pass attach all three listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 2L, which drops a pending 0x1. That is harmless, since only 0x2 is
     * tested in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Starts true, because -1L becomes 2L in the constructor, and stays true until executeBindings
     * resets the flags.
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
     * No observable fields are registered (count 0), so no change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes the inherited viewModel field, which onClick reads, sets bit 0x1, notifies
     * BR.viewModel observers and schedules a pass. Flags of 2L become 3L and attach the listeners;
     * flags of 0 become 1L and attach nothing, which the existing listeners do not need.
     */
    @Override
    public void setViewModel(@Nullable app.trackdetails.TrackDetailsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids other than 1, 2 and 3 fall through the switch without effect.
        switch(sourceId) {
            // Comes from the left icon: it opens audio tweak info with the
            // SecondaryConfig.INSTANCE singleton. The cover image in the track style binding uses
            // TertiaryConfig instead.
            case 1: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click before setViewModel, or while no audio tools manager is returned, does
                // nothing.
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getAudioToolsManager()
                    CysaFenViewModel getAudioToolsManagerViewModelGetAudioToolsManager = viewModel.getAudioToolsManager();
                    boolean getAudioToolsManagerViewModelJavaLangObjectNull;
                    // viewModel.getAudioToolsManager() != null
                    getAudioToolsManagerViewModelJavaLangObjectNull = (getAudioToolsManagerViewModelGetAudioToolsManager) != (null);
                    if (getAudioToolsManagerViewModelJavaLangObjectNull) {
                        // viewModel.getAudioToolsManager().openAudioTweakInfo(DialogConfig.SecondaryConfig.INSTANCE)
                        getAudioToolsManagerViewModelGetAudioToolsManager.openAudioTweakInfo(app.ui.dialog.DialogConfig.SecondaryConfig.INSTANCE);
                    }
                }
                break;
            }
            // Comes from the center icon: it resets the tweaks behind the same two null checks.
            case 2: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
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
            // Comes from the right icon: it commits the edits behind the same null checks.
            case 3: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.viewModel;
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
        // The flags are copied and zeroed under one lock, so a bit set afterwards by setViewModel
        // or invalidateAll survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches the listeners; bit 0x1 alone requires no view update.
        if ((dirtyFlags & 0x2L) != 0) {

            app.ui.binding2.ViewUtils.setClickListener(this.iconLeft, mCallback2);
            app.ui.binding2.ViewUtils.setClickListener(this.iconCenter, mCallback3);
            app.ui.binding2.ViewUtils.setClickListener(this.iconRight, mCallback1);
        }
    }
}
