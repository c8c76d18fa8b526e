/*
 * Connects the track style layout to a TrackDetailsViewModel through three clickable images. The
 * constructor fills an 8-slot view array for TrackStyleBinding, creates three ClickListener
 * callbacks and requests a full rebind. executeBindings then attaches the callbacks, but only
 * while the full-rebind bit is set. The cover image opens audio tweak info with the tertiary
 * dialog config, the icon image resets tweaks and the badge image commits edits. Each goes through
 * the view model's audio tools manager at click time and is skipped while either is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.ResIds;
import app.ids2.BR;
import cysafen.CysaFenViewModel;
import callback.ClickListener;
import androidx.databinding.DataBindingComponent;

public class ConstrainedTrackStyleBinding extends TrackStyleBinding implements ClickListener.ClickHandler
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.trackdetails.ResIds.styleTitle, 4);
        sViewsWithIds.put(app.trackdetails.ResIds.divider, 5);
        sViewsWithIds.put(ResIds.styleList, 6);
        sViewsWithIds.put(ResIds.styleSubtitle, 7);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The number in this field's name differs from its source id. mCallback1 carries id 3
     * (commitEdits) and is attached to badgeImage.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Carries source id 1, which opens audio tweak info, and is attached to coverImage.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Carries source id 2 (resetTweaks) and is attached to iconImage.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    // 0x1L: view model set, 0x2L: full rebind pending
    private  long mDirtyFlags = -1L;
    
    /**
     * The array has 8 slots, indices 0 to 7, and 7 (styleSubtitle) is the highest index in
     * sViewsWithIds.
     */
    public ConstrainedTrackStyleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The slots go to TrackStyleBinding in its parameter order, not in index order. Slot 6
     * (styleList) comes before slot 7 (subtitle), and slot 5, the divider, is passed last.
     */
    private ConstrainedTrackStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.zalsalin.sessions.trackdetails.StyleRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        // The three images and the root needed their tags only for mapBindings, so the tags are
        // cleared once the views are stored.
        this.coverImage.setTag(null);
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The creation order does not matter. The id ties each callback to an onClick branch, and
        // the assignments in executeBindings tie it to a view.
        mCallback3 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        // Requests a full rebind so that the first pass attaches all three listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with exactly 2L, which drops a pending 0x1. That makes no difference,
     * because executeBindings tests only 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Starts out true, because the flags begin at -1L and the constructor leaves them at 2L. It
     * becomes false once executeBindings clears them.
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
     * No observable fields are registered (local field count 0), so there is never a change to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 0x1, notifies observers of BR.viewModel and schedules a pass. If the flags were 2L
     * they become 3L, and the listeners get attached. If they were 0 they become 1L, and the pass
     * attaches nothing; the listeners already in place read mViewModel on each click.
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
        // Ids other than 1, 2 and 3 fall through the switch and do nothing.
        switch(sourceId) {
            // Comes from the cover image: it asks the manager to open audio tweak info, passing
            // the TertiaryConfig.INSTANCE singleton as the dialog configuration.
            case 1: {
                boolean viewModelJavaLangObjectNull;
                // viewModel
                app.trackdetails.TrackDetailsViewModel viewModel = this.mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Skipped without effect when no view model has been set yet or when it returns no
                // audio tools manager.
                if (viewModelJavaLangObjectNull) {
                    // viewModel.getAudioToolsManager()
                    CysaFenViewModel getAudioToolsManagerViewModelGetAudioToolsManager = viewModel.getAudioToolsManager();
                    boolean getAudioToolsManagerViewModelJavaLangObjectNull;
                    // viewModel.getAudioToolsManager() != null
                    getAudioToolsManagerViewModelJavaLangObjectNull = (getAudioToolsManagerViewModelGetAudioToolsManager) != (null);
                    if (getAudioToolsManagerViewModelJavaLangObjectNull) {
                        // viewModel.getAudioToolsManager().openAudioTweakInfo(DialogConfig.TertiaryConfig.INSTANCE)
                        getAudioToolsManagerViewModelGetAudioToolsManager.openAudioTweakInfo(app.ui.dialog.DialogConfig.TertiaryConfig.INSTANCE);
                    }
                }
                break;
            }
            // Comes from the icon image: it resets the tweaks behind the same null checks.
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
                        // viewModel.getAudioToolsManager().resetTweaks()
                        getAudioToolsManagerViewModelGetAudioToolsManager.resetTweaks();
                    }
                }
                break;
            }
            // Comes from the badge image: it commits the edits behind the same null checks.
            case 3: {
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
        // The snapshot and the clear happen together under the lock, so a bit set during this pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; bit 0x1 alone leaves the views untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            app.ui.binding2.ViewUtils.setClickListener(this.coverImage, mCallback2);
            app.ui.binding2.ViewUtils.setClickListener(this.iconImage, mCallback3);
            app.ui.binding2.ViewUtils.setClickListener(this.badgeImage, mCallback1);
        }
    }
}
