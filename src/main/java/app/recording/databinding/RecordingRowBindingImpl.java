/*
 * Binds the recording row to a NordeRixViewModel presenter. It watches the presenter's state flow,
 * fills the title, status icon and confirm visibility from the current state, and sends icon,
 * action and confirm clicks to onDismiss, onClose and the tips handler. Dirty bits set by
 * setPresenter, by the flow observer and by invalidateAll are gathered in mDirtyFlags until
 * executeBindings applies them together.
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

public class RecordingRowBindingImpl extends RecordingRowBinding
        implements ClickListener.ClickHandler {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 11 are views with ids but no bound values. Slots 0 to 5 are the bound views whose
     * tags are cleared below.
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

    public RecordingRowBindingImpl(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 12, sIncludes, sViewsWithIds));
    }

    private RecordingRowBindingImpl(DataBindingComponent component, View rootView, Object[] views) {
        // The count of 1 gives the state flow observer slot 0, which is the only id that
        // onFieldChange handles.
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
        // Callback ids 1, 2 and 3 match the onClick cases, and executeBindings attaches them to
        // icon, action and confirm in that order.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        // The first pass comes from here, and it replaces the initial -1 with the full-rebind bit.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone already makes executeBindings do all of its work, so any pending bits
            // can be dropped.
            mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object obj, int fieldId) {
        // Any id other than observer 0 reports no change and triggers no rebind.
        if (id != 0) {
            return false;
        }
        return onSelectedChanged((StateFlow<NordeRixViewState>) obj, fieldId);
    }

    private boolean onSelectedChanged(StateFlow<NordeRixViewState> observable, int fieldId) {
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
            // This bit makes the next pass drop the old presenter's flow and observe the new one.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        switch (id) {
            case 1:
                // Reads presenter once into a local; when it is null, the click does nothing.
                NordeRixViewModel vm = presenter;
                if (vm != null) vm.onDismiss();
                break;
            case 2:
                NordeRixViewModel vm2 = presenter;
                if (vm2 != null) vm2.onClose();
                break;
            case 3:
                NordeRixViewModel vm3 = presenter;
                // The tips string is looked up at click time from confirmText's resources.
                if (vm3 != null) vm3.onRecordingTipsClicked(
                        confirmText.getResources().getString(StringResources.recordingTips));
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Clearing under the lock means updates that land mid-pass set new bits and are not
            // lost.
            dirty = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String title = null;
        int iconRes = 0;
        int statusRes = 0;
        boolean showConfirm = false;

        // Dirty bits: 1 = state flow changed, 2 = presenter set, 4 = full rebind
        if ((dirty & 7L) != 0L) {
            StateFlow<NordeRixViewState> stateObs = presenter != null ? presenter.getState() : null;
            // Re-registering on each pass keeps exactly one flow observed. A null presenter passes
            // null here.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateObs);
            NordeRixViewState state = stateObs != null ? stateObs.getValue() : null;
            boolean openedWhileRecording = false;
            if (state != null) {
                title = state.getSourceName();
                iconRes = state.getMicrophoneRes();
                openedWhileRecording = state.isOpenedWhileRecording();
                // The status image reuses the microphone resource, so both come from
                // getMicrophoneRes.
                statusRes = iconRes;
            }
            // With no state, title is null, statusRes is 0 and confirm stays visible, because the
            // flag defaults to false.
            showConfirm = !openedWhileRecording;
        }

        if ((dirty & 4L) != 0L) {
            // Listeners, underline and inset padding do not depend on state, so they run only when
            // bit 4 is set.
            ViewUtils.setClickListener(iconImage, mCallback1);
            ViewUtils.setClickListener(actionText, mCallback2);
            ViewUtils.setClickListener(confirmText, mCallback3);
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
