/*
 * Keeps a switch row in step with four LiveData values from the track-details view model and sends
 * user input back to that model. executeBindings reads each LiveData, registers it in one of four
 * observer slots and pushes its value to a view. When a registered LiveData emits, onFieldChange
 * sets that slot's dirty bit, and the next pass refreshes only the views that depend on it.
 * Tapping the subtitle opens the rename dialog, and toggling the switch sets the enhancement state
 * on the audio tools manager.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import adapters.CheckedBindingAdapter;
import app.ids2.BR;
import app.trackdetails.ResIds;
import app.trackdetails.TrackDetailsViewModel;
import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;
import cysafen.CysaFenViewModel;
import callback.CheckedChangeListenerImpl;
import callback.ClickListener;
import org.threeten.bp.OffsetDateTime;

import com.airbnb.lottie.LottieAnimationView;

public class LottieSwitchBindingImpl extends LottieSwitchBinding implements ClickListener.ClickHandler, CheckedChangeListenerImpl.CheckedCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the icon (slot 5) and the animation view (slot 6) are located by id; the constructor
     * casts the other slots directly.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResIds.enhanceIcon, 5);
        sViewsWithIds.put(ResIds.enhanceAnimation, 6);
    }
    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final View.OnClickListener clickListener;
    // One bit per observed LiveData (0x01..0x08), 0x10 for the view model, 0x20 for a full rebind.
    private long mDirtyFlags = -1L;
    private final ConstraintLayout root;

    public LottieSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Nine slots: the root at 0, the views cleared of tags at 1 to 4, 7 and 8, and the id
        // views at 5 and 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private LottieSwitchBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Four local fields match the four LiveData slots used by updateLiveDataRegistration. Slot
        // 5 becomes icon, 2 title, 6 animation, 3 indicator, 4 toggle, 1 subtitle, 7 closeButton
        // and 8 fileSizeButton.
        super(bindingComponent, view, 4, (ImageView) objects[5], (TextView) objects[2], (LottieAnimationView) objects[6], (ImageView) objects[3], (Switch) objects[4], (TextView) objects[1], (ImageView) objects[7], (ImageView) objects[8]);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.title.setTag(null);
        this.indicator.setTag(null);
        this.toggle.setTag(null);
        this.subtitle.setTag(null);
        this.closeButton.setTag(null);
        this.fileSizeButton.setTag(null);
        setRootTag(view);
        // Each listener has a single source, so onClick and onCheckedChanged ignore the id they
        // receive.
        this.clickListener = new ClickListener(this, 1);
        this.checkedListener = new CheckedChangeListenerImpl(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 on its own makes every mask in executeBindings match, since each mask includes
            // it.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object value, int fieldId) {
        // The index is the slot given to updateLiveDataRegistration: case 0 (supportedLive) sets
        // 0x01, case 1 (the OffsetDateTime value) sets 0x02, case 2 (enhancement state) sets 0x04
        // and case 3 (track title) sets 0x08.
        switch (index) {
            case 0:
                return onChangeChecked((LiveData<Boolean>) value, fieldId);
            case 1:
                return onChangeSettings((LiveData<OffsetDateTime>) value, fieldId);
            case 2:
                return onChangeEnabled((LiveData<Boolean>) value, fieldId);
            case 3:
                return onChangeTitle((LiveData<String>) value, fieldId);
        }
        return false;
    }

    private boolean onChangeChecked(LiveData<Boolean> viewModel, int fieldId) {
        // For a LiveData only BR._all counts as a change; any other field id returns false and
        // leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettings(LiveData<OffsetDateTime> viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(LiveData<Boolean> viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<String> viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TrackDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so a new view model causes all four
            // LiveData to be read again and registered again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The subtitle is the only click source; a null view model makes the tap do nothing.
        TrackDetailsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.openRenameDialog();
        }
    }

    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean result) {
        TrackDetailsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            CysaFenViewModel audioToolsManager = viewModel.getAudioToolsManager();
            if (audioToolsManager != null) {
                audioToolsManager.setEnhanceEnabled(result);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every block below works with the same view model.
        TrackDetailsViewModel viewModel = this.viewModel;
        boolean enabledLiveBoolean = false;
        OffsetDateTime settingsLiveTrackDate = null;
        boolean checkedLiveBoolean = false;
        String titleLiveString = null;

        // Example: the enhancement LiveData emits and slot 2 sets 0x04. Since 0x04 & 0x31 and 0x04
        // & 0x32 are zero but 0x04 & 0x34 is not, only the switch state is read again and applied.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                // A null view model gives a null LiveData, so nothing is registered in slot 0 and
                // safeUnbox yields false, which goes to setVisible for the indicator.
                LiveData<Boolean> supportedLive = viewModel != null ? viewModel.getSupportedLive() : null;
                updateLiveDataRegistration(0, supportedLive);
                enabledLiveBoolean = ViewDataBinding.safeUnbox(supportedLive != null ? supportedLive.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<OffsetDateTime> trackArtworkLive = viewModel != null ? viewModel.getTrackArtworkLive() : null;
                updateLiveDataRegistration(1, trackArtworkLive);

                // Null when either the view model or the value is missing; setDateTimeText
                // receives it unchanged.
                settingsLiveTrackDate = trackArtworkLive != null ? trackArtworkLive.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> dolbyEnhancementLive = viewModel != null ? viewModel.getEnhancementStateLive() : null;
                updateLiveDataRegistration(2, dolbyEnhancementLive);
                checkedLiveBoolean = ViewDataBinding.safeUnbox(dolbyEnhancementLive != null ? dolbyEnhancementLive.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<String> playerContentTitleLive = viewModel != null ? viewModel.getTrackTitleLive() : null;
                updateLiveDataRegistration(3, playerContentTitleLive);

                titleLiveString = playerContentTitleLive != null ? playerContentTitleLive.getValue() : null;
            }
        }

        if ((dirtyFlags & 0x32L) != 0) {

            // The title receives the OffsetDateTime taken from getTrackArtworkLive, not a string.
            ViewUtils.setDateTimeText(this.title, settingsLiveTrackDate);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            ViewExtensionsKt.setVisible(this.indicator, enabledLiveBoolean);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            ViewUtils.setSwitchChecked(this.toggle, checkedLiveBoolean);
        }
        // Listeners are attached only on a full rebind, because the final listener fields stay the
        // same after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            CheckedBindingAdapter.setListeners(this.toggle, this.checkedListener, null);

            ViewUtils.setClickListener(this.subtitle, this.clickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A null title passes straight through to setText.
            BindingAdapters.setText(this.subtitle, titleLiveString);
        }
    }
}
