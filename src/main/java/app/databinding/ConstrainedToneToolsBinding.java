/*
 * Connects the tone tools layout to a TrackDetailsViewModel. The constructor collects the layout's
 * views into an array, passes them to ToneToolsBinding, creates two click callbacks and marks
 * everything dirty. A later executeBindings pass attaches the callbacks to the start and end
 * icons, but only while the full-rebind bit is set. A start-icon click resets the audio tools
 * manager's tweaks and an end-icon click commits its edits. Both read the view model when the
 * click happens and do nothing while it or its manager is null.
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

public class ConstrainedToneToolsBinding extends ToneToolsBinding implements ClickListener.ClickHandler
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.trackdetails.ResIds.toneSpaceEnd, 3);
        sViewsWithIds.put(ResIds.toneSpaceStart, 4);
        sViewsWithIds.put(ResIds.toneSpaceBottom, 5);
        sViewsWithIds.put(ResIds.toneSpaceTop, 6);
        sViewsWithIds.put(ResIds.toneLabel, 7);
        sViewsWithIds.put(ResIds.divider, 8);
        sViewsWithIds.put(ResIds.midTool, 9);
        sViewsWithIds.put(ResIds.trebleTool, 10);
        sViewsWithIds.put(ResIds.bassTool, 11);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its layout tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Carries source id 1 (resetTweaks in onClick) and is attached to startIcon.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Carries source id 2 (commitEdits in onClick) and is attached to endIcon.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    // 0x1L: view model set, 0x2L: full rebind pending
    private  long mDirtyFlags = -1L;
    
    /**
     * The array has 12 slots, indices 0 to 11, and 11 (bassTool) is the highest index used in
     * sViewsWithIds.
     */
    public ConstrainedToneToolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast pairs an array slot with a ToneToolsBinding parameter, so the indices must agree
     * with sViewsWithIds. For example, toneSpaceStart is stored at 4 and slot 4 becomes
     * spaceStart, while slots 11, 10 and 9 become the bass, treble and mid tools.
     */
    private ConstrainedToneToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.ToneAudioToolView) bindings[11]
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.ToneAudioToolView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.ToneAudioToolView) bindings[9]
            , (android.widget.Space) bindings[4]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[6]
            , (android.widget.Space) bindings[5]
            );
        // The icons and the root needed their tags only so mapBindings could place them, so the
        // tags are cleared once the views are stored.
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The numbers 2 and 1 match the case labels in onClick, and executeBindings later gives
        // mCallback4 to startIcon and mCallback5 to endIcon.
        mCallback5 = new ClickListener(this, 2);
        mCallback4 = new ClickListener(this, 1);
        // Requests a full rebind so that the first executeBindings pass attaches both click
        // listeners.
        invalidateAll();
    }

    /**
     * Replaces every flag with the full-rebind bit instead of adding it, so a pending 0x1 is
     * dropped. For example, 3L becomes 2L. Nothing is lost, because executeBindings tests only
     * 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Stays true while any bit is set, including the initial -1L. It only becomes false after
     * executeBindings has reset the flags to 0.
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
     * The constructor registers no observable fields (it passes 0 local fields), so no field
     * change ever needs handling.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: the constructor leaves the flags at 2L, and this call makes them 3L, so the next
     * pass sees 0x2 and attaches the listeners. A later call on its own leaves 1L, and 1 & 2 is 0,
     * so nothing is re-attached. The existing listeners still reach the new model, because onClick
     * reads mViewModel on each click.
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
        // Only ids 1 and 2 do anything; any other source id falls through the switch with no
        // effect.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The two null checks let a click that arrives before setViewModel, or while the
                // model has no audio tools manager, pass without effect.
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
            // Comes from the end icon: it commits the manager's edits behind the same two null
            // checks as case 1.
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
        // The flags are read and cleared under the lock. A bit set by another thread after the
        // clear therefore survives, and that thread's own requestRebind brings another pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind touches the views; bit 0x1 alone changes nothing here, because no
        // view property is bound to the model.
        if ((dirtyFlags & 0x2L) != 0) {

            app.ui.binding2.ViewUtils.setClickListener(this.startIcon, mCallback4);
            app.ui.binding2.ViewUtils.setClickListener(this.endIcon, mCallback5);
        }
    }
}
