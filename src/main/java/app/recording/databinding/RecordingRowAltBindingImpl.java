/*
 * Observes the presenter's StateFlow of NordeRixViewState and copies the source name, microphone
 * icon and opened-while-recording flag into the row. It also forwards three row clicks to the
 * presenter. setPresenter, the flow observer and invalidateAll record changes as bits in
 * mDirtyFlags, and executeBindings consumes those bits in one pass.
 */
package app.recording.databinding;

import kotlinx.coroutines.flow.StateFlow;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.norderix.NordeRixViewModel;
import app.norderix.NordeRixViewState;
import app.fragment.StringResources;
import app.ids2.BR;
import app.ids2.ViewIds;
import callback.ClickListener;
import app.ui.binding2.ViewUtils;
import app.ui.view.TextViewKt;
import app.ui.view.ViewExtensionsKt;

public class RecordingRowAltBindingImpl extends RecordingRowBinding
        implements ClickListener.ClickHandler {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions, mapped to slots 6 to 11 of the mapBindings
     * array. Slots 0 to 5 hold the bound views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.sizeText, 6);
        sViewsWithIds.put(ViewIds.subtitleText, 7);
        sViewsWithIds.put(ViewIds.thumbnailImage, 8);
        sViewsWithIds.put(ViewIds.durationText, 9);
        sViewsWithIds.put(ViewIds.arrowImage, 10);
        sViewsWithIds.put(ViewIds.labelText, 11);
    }

    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private long mDirtyFlags = -1L;

    public RecordingRowAltBindingImpl(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 12, sIncludes, sViewsWithIds));
    }

    private RecordingRowAltBindingImpl(DataBindingComponent component, View rootView, Object[] views) {
        // A local field count of 1 reserves observer slot 0 for the presenter's state flow, which
        // is the only id that onFieldChange accepts.
        super(component, rootView, 1,
                (ImageView) views[1],
                (TextView) views[3],
                (AppCompatTextView) views[4],
                (TextView) views[7],
                (ImageView) views[8],
                (TextView) views[9],
                (TextView) views[6],
                (ImageView) views[2],
                (ImageView) views[10],
                (TextView) views[11],
                (TextView) views[5],
                (ConstraintLayout) views[0]);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        this.statusImage.setTag(null);
        this.confirmText.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(rootView);
        // The callbacks are created with ids 2, 3 and 1 in field order. executeBindings attaches
        // them so that icon, action and confirm clicks still reach onDismiss, onClose and the tips
        // handler.
        mCallback1 = new ClickListener(this, 2);
        mCallback2 = new ClickListener(this, 3);
        mCallback3 = new ClickListener(this, 1);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the bit instead of ORing it, because bit 4 already selects every update that
            // executeBindings makes.
            mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object obj, int fieldId) {
        if (id != 0) {
            return false;
        }
        return onSelectedChanged((StateFlow<NordeRixViewState>) obj, fieldId);
    }

    private boolean onSelectedChanged(StateFlow<NordeRixViewState> observable, int fieldId) {
        // Only a whole-object change sets bit 1. Returning true lets the base class schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(NordeRixViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        switch (id) {
            case 1:
                // Copying presenter to a local means a null presenter turns the click into a
                // no-op.
                NordeRixViewModel vm = presenter;
                if (vm != null) vm.onDismiss();
                break;
            case 2:
                NordeRixViewModel vm2 = presenter;
                if (vm2 != null) vm2.onClose();
                break;
            case 3:
                NordeRixViewModel vm3 = presenter;
                // The tips text is looked up from confirmText's resources when the click happens,
                // not when the row is bound.
                if (vm3 != null) vm3.onRecordingTipsClicked(
                        confirmText.getResources().getString(StringResources.recordingTips));
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change that arrives during this pass
            // sets fresh bits for another pass.
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String title = null;
        int iconRes = 0;
        int statusRes = 0;
        boolean showConfirm = false;

        // Dirty bits: 1 = state flow changed, 2 = presenter set, 4 = full rebind
        if ((dirty & 7L) != 0L) {
            // The registration is refreshed on each pass, so replacing the presenter moves the
            // observer to the new flow. A null presenter registers null.
            StateFlow<NordeRixViewState> stateObs = presenter != null ? presenter.getState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateObs);
            NordeRixViewState state = stateObs != null ? stateObs.getValue() : null;
            boolean openedWhileRecording = false;
            if (state != null) {
                title = state.getSourceName();
                iconRes = state.getMicrophoneRes();
                openedWhileRecording = state.isOpenedWhileRecording();
                statusRes = iconRes;
            }
            // Example: with no state, openedWhileRecording stays false, so confirmText is shown. A
            // state opened while recording hides it.
            showConfirm = !openedWhileRecording;
        }

        if ((dirty & 4L) != 0L) {
            // Runs only on a full rebind, since none of these steps depend on the state.
            ViewUtils.setClickListener(iconImage, mCallback3);
            ViewUtils.setClickListener(actionText, mCallback1);
            ViewUtils.setClickListener(confirmText, mCallback2);
            TextViewKt.setUnderlined(confirmText, true);
            ViewExtensionsKt.applyInsetPadding(rootLayout, false, false, false, false, true);
        }

        if ((dirty & 7L) != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
            statusImage.setImageResource(statusRes);
            ViewExtensionsKt.setVisible(confirmText, showConfirm);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
