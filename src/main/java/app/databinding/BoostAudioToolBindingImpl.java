/*
 * Binds the three icons of the boost audio tool to actions on the view model's audio tools
 * manager. The constructor maps the inflated views into slots, builds one click listener per
 * action and calls invalidateAll. executeBindings then attaches the listeners on the full-rebind
 * pass. Clicks read the current view model only when they happen, so replacing the view model
 * needs no rebinding and only raises bit 0x1. All dirty-flag reads and writes happen under this
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.trackdetails.ResIds;
import app.trackdetails.TrackDetailsViewModel;
import app.ui.binding2.ViewUtils;
import app.ui.dialog.DialogConfig;
import cysafen.CysaFenViewModel;
import callback.ClickListener;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.BoostAudioToolView;

public class BoostAudioToolBindingImpl extends BoostAudioToolBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to slots 4 to 8 of the mapBindings array; slots 1 to 3 are cast to the icons
     * in the constructor, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResIds.boostSpacerStart, 4);
        sViewsWithIds.put(ResIds.boostSpacerEnd, 5);
        sViewsWithIds.put(ResIds.boostLabel, 6);
        sViewsWithIds.put(ResIds.divider, 7);
        sViewsWithIds.put(ResIds.boostTool, 8);
    }
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final ConstraintLayout root;
    private final View.OnClickListener thirdClickListener;
    // 0x1: view model changed, 0x2: full rebind.
    private long mDirtyFlags = -1L;

    public BoostAudioToolBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // Nine slots cover the root at 0 and indices 1 to 8 used below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private BoostAudioToolBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 2 becomes iconLeft, slot 3 iconCenter and slot 1 iconRight. The local field count
        // is zero because nothing here observes LiveData.
        super(bindingComponent, view, 0, (ImageView) objects[2], (ImageView) objects[3], (ImageView) objects[1], (BoostAudioToolView) objects[8], (TextView) objects[6], (Space) objects[4], (Space) objects[5], (View) objects[7]);
        // Clears the tags mapBindings used to locate these views once they are held in fields.
        this.iconLeft.setTag(null);
        this.iconCenter.setTag(null);
        this.iconRight.setTag(null);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        setRootTag(view);
        // Builds the listeners with source ids 3, 1 and 2, which onClick switches on;
        // executeBindings decides which icon gets which listener.
        this.firstClickListener = new ClickListener(this, 3);
        this.secondClickListener = new ClickListener(this, 1);
        this.thirdClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 and the 0x2 set by
            // invalidateAll.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 is dropped; executeBindings acts only on
            // 0x2 anyway.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object value, int fieldId) {
        // No observable fields are registered, so no change is accepted.
        return false;
    }

    @Override
    public void setViewModel(@Nullable TrackDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 records the change, but executeBindings acts only on 0x2; the click handlers
            // look up this.viewModel when tapped instead.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Trace: iconLeft holds the listener built with id 2 and runs resetTweaks, iconCenter
        // holds id 3 and runs commitEdits, and iconRight holds id 1 and opens the tweak info
        // dialog with DialogConfig.PrimaryConfig. A null view model or manager turns the click
        // into a no-op, and an unknown id matches no case.
        switch (sourceId) {
            case 1: {
                TrackDetailsViewModel _modelAudioToolsManager = this.viewModel;
                if (_modelAudioToolsManager != null) {
                    CysaFenViewModel audioToolsManager = _modelAudioToolsManager.getAudioToolsManager();
                    if (audioToolsManager != null) {
                        audioToolsManager.openAudioTweakInfo(DialogConfig.PrimaryConfig.INSTANCE);
                    }
                }
                break;
            }
            case 2: {
                TrackDetailsViewModel _modelAudioToolsManager = this.viewModel;
                if (_modelAudioToolsManager != null) {
                    CysaFenViewModel audioToolsManager = _modelAudioToolsManager.getAudioToolsManager();
                    if (audioToolsManager != null) {
                        audioToolsManager.resetTweaks();
                    }
                }
                break;
            }
            case 3: {
                TrackDetailsViewModel _modelAudioToolsManager = this.viewModel;
                if (_modelAudioToolsManager != null) {
                    CysaFenViewModel audioToolsManager = _modelAudioToolsManager.getAudioToolsManager();
                    if (audioToolsManager != null) {
                        audioToolsManager.commitEdits();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a flag raised while binding runs is kept for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Listeners are attached only on a full rebind, once after construction or after any later
        // invalidateAll.
        if ((dirtyFlags & 2L) != 0) {

            ViewUtils.setClickListener(this.iconLeft, this.thirdClickListener);

            ViewUtils.setClickListener(this.iconCenter, this.firstClickListener);

            ViewUtils.setClickListener(this.iconRight, this.secondClickListener);
        }
    }

}
