/*
 * Binds the custom RTMP stream settings form to its view model. The model's state flow supplies
 * the stream key, RTMP link, avatar and two validity flags, shown in two text inputs with error
 * messages and a header. Edits and clicks call back into the model. The views are inherited from
 * StreamTargetFormBinding. Dirty bits mean 1 for a state emission, 2 for a new model from
 * setViewModel and 4 for a full invalidate. executeBindings clears the bits under the lock, runs
 * the state block for any of them and runs the listener block only for bit 4.
 */
package app.databinding.generated;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView;
import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.BindingAdapters;
import livestream.profile.AvatarSource;
import header.HeaderBindings;
import app.livestream.rtmp.CustomRtmpStreamSettingsViewModel;
import app.livestream.rtmp.CustomRtmpStreamSettingsViewState;
import kotlinx.coroutines.flow.StateFlow;
import app.fragment.StringResources;
import app.ui.view.TextInputLayoutKt;
import app.ui.binding2.ViewUtils;

public class StreamTargetEditBinding extends StreamTargetFormBinding implements listeners.ClickCallback.ClickHandler, callback.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCancelClickListener;
    private final View.OnClickListener mCloseClickListener;
    private final View.OnClickListener mDoneClickListener;
    private final BindingAdapters.TextWatcherCallback mClearClickListener;
    private final BindingAdapters.TextWatcherCallback mTextCallback;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 7 to 11 hold views without binding expressions. With 12 slots in all, slots 0 to 6
        // are the tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.ids2.ViewIds.root, 7);
        sViewsWithIds.put(app.ids2.ViewIds.bottomSpacer, 8);
        sViewsWithIds.put(app.ids2.ViewIds.topSpacer, 9);
        sViewsWithIds.put(app.ids2.ViewIds.nameLabel, 10);
        sViewsWithIds.put(app.ids2.ViewIds.urlLabel, 11);
    }

    public StreamTargetEditBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 12, sIncludes, sViewsWithIds));
    }

    private StreamTargetEditBinding(DataBindingComponent component, View rootView, Object[] objArr) {
        // There is one observed local field, the state flow. Slot 6 is nameInput and slot 5 its
        // layout; slot 4 is urlInput and slot 3 its layout.
        super(component, rootView, 1, (LinearLayout) objArr[0], (ConstraintLayout) objArr[7], (Space) objArr[9], (TextView) objArr[10], (TextView) objArr[11], (Space) objArr[8], (TextInputEditText) objArr[6], (TextInputLayout) objArr[5], (StreamTargetHeaderView) objArr[2], (TextInputEditText) objArr[4], (TextInputLayout) objArr[3], (ContentChangesActionToolbarView) objArr[1]);
        formContainer.setTag((Object) null);
        nameInput.setTag((Object) null);
        nameLayout.setTag((Object) null);
        targetHeader.setTag((Object) null);
        urlInput.setTag((Object) null);
        urlLayout.setTag((Object) null);
        toolbar.setTag((Object) null);
        setRootTag(rootView);
        // Ids 1 to 3 go to onClick, and ids 4 and 5 go to onTextChanged. mClearClickListener is
        // the URL text callback, id 4.
        mTextCallback = new listeners.ClickCallback(this, 5);
        mCancelClickListener = new callback.ClickListener(this, 3);
        mCloseClickListener = new callback.ClickListener(this, 1);
        mDoneClickListener = new callback.ClickListener(this, 2);
        mClearClickListener = new listeners.ClickCallback(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 lies within mask 7 and equals the listener test, so it selects both
            // blocks.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeStreamTarget((StateFlow<CustomRtmpStreamSettingsViewState>) object, fieldId);
    }

    private boolean onChangeStreamTarget(StateFlow<CustomRtmpStreamSettingsViewState> liveData, int fieldId) {
        // Only a whole-object change of the state flow marks bit 1.
        if (fieldId != app.ids2.BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setViewModel(CustomRtmpStreamSettingsViewModel customRtmpStreamSettingsViewModel) {
        // Storing the model and setting bit 2 makes the next pass fetch its state flow. The
        // property notice lets observers of this binding see the change.
        this.viewModel = customRtmpStreamSettingsViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(app.ids2.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        StateFlow liveData2;
        synchronized (this) {
            // Reading and clearing under the lock keeps any change that arrives during this pass
            // for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CustomRtmpStreamSettingsViewModel customRtmpStreamSettingsViewModel = this.viewModel;
        String str = null;
        AvatarSource avatarSource = null;
        String str2 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        boolean z5 = false;
        if ((j & 7) != 0) {
            if (customRtmpStreamSettingsViewModel != null) {
                liveData2 = customRtmpStreamSettingsViewModel.getState();
            } else {
                liveData2 = null;
            }
            // Re-registers local field 0 on the current flow, dropping the previous one when the
            // model has changed or is now null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, liveData2);
            if (liveData2 != null) {
                CustomRtmpStreamSettingsViewState customRtmpStreamSettingsViewState = (CustomRtmpStreamSettingsViewState) liveData2.getValue();
                if (customRtmpStreamSettingsViewState != null) {
                    avatarSource = customRtmpStreamSettingsViewState.getPlatformAvatar();
                    str = customRtmpStreamSettingsViewState.getStreamKey();
                    z2 = customRtmpStreamSettingsViewState.isStreamKeyValid();
                    z5 = customRtmpStreamSettingsViewState.isRtmpLinkValid();
                    str2 = customRtmpStreamSettingsViewState.getRtmpLink();
                }
            }
            // Without a state both fields are shown as invalid
            z = !z2;
            z3 = !z5;
        }
        // Example: a state with an invalid stream key and a valid link gives z = true and z3 =
        // false, so only nameLayout shows its error text.
        if ((j & 7) != 0) {
            BindingAdapters.setTextIfChanged(this.nameInput, str);
            // The error text is loaded on every pass, and the flag decides whether it is shown.
            TextInputLayoutKt.setErrorMessage(nameLayout, z, nameLayout.getResources().getString(StringResources.nameError));
            targetHeader.setHeaderViewAvatarModel(avatarSource);
            BindingAdapters.setTextIfChanged(this.urlInput, str2);
            TextInputLayoutKt.setErrorMessage(urlLayout, z3, urlLayout.getResources().getString(StringResources.urlError));
        }
        // Listeners and static texts are bound once, on the first pass
        if ((j & 4) != 0) {
            BindingAdapters.setTextWatcher(this.nameInput, null, null, this.mTextCallback, null);
            // Tapping the header uses listener id 3, which calls onBackPressed.
            ViewUtils.setClickListener(targetHeader, this.mCancelClickListener);
            HeaderBindings.setHeaderTitle(targetHeader, targetHeader.getResources().getString(StringResources.targetHeaderTitle), null);
            BindingAdapters.setTextWatcher(this.urlInput, null, null, this.mClearClickListener, null);
            toolbar.setOnCloseClickListener(this.mCloseClickListener);
            toolbar.setOnDoneClickListener(this.mDoneClickListener);
            toolbar.setToolbarTitle(toolbar.getResources().getString(StringResources.toolbarTitle));
        }
    }

    @Override
    public final void onClick(int i2, View view) {
        // Id 1 is close, 2 is done and 3 is the header back action. A click with no model set does
        // nothing.
        if (i2 == 1) {
            if (this.viewModel != null) {
                this.viewModel.onClose();
            }
        } else if (i2 != 2) {
            if (i2 == 3 && this.viewModel != null) {
                this.viewModel.onBackPressed();
            }
        } else if (this.viewModel != null) {
            this.viewModel.onDone();
        }
    }

    @Override
    public final void onTextChanged(int i2, Editable editable) {
        // Id 5, from nameInput, updates the stream key, and id 4, from urlInput, updates the RTMP
        // link. Null text or a missing model is ignored.
        if (i2 != 4) {
            if (i2 == 5 && this.viewModel != null && editable != null) {
                this.viewModel.updateStreamKey(editable.toString());
            }
        } else if (this.viewModel != null && editable != null) {
            this.viewModel.updateRtmpLink(editable.toString());
        }
    }
}
