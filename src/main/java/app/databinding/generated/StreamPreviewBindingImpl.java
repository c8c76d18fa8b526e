/*
 * Binds the stream-preview screen to a LivestreamRecordViewModel. The model's state flow drives
 * the visibility of badges, buttons and texts, the avatar, the clipping state, the timer text and
 * a nested counters binding, and six click targets call back into the model. Invalidation, pending
 * checks, the lifecycle owner and execution are all forwarded to the nested
 * LiveStreamCountersBinding alongside this binding's own work. Setting the model, a new state
 * value or invalidateAll sets dirty bits under the binding's lock and requests a rebind.
 * executeBindings takes a snapshot of the flags, reads the state once, writes the views and then
 * runs the counters binding.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import app.clipping.ClippingButtonKt;
import callback.ClickListener;
import app.livestream.LivestreamRecordViewModel;
import app.livestream.LivestreamRecordViewState;
import livestream.profile.AvatarSource;
import livestream.profile.LiveStreamCounters;
import app.player.PlayerAdapters;
import app.ids2.BR;
import app.ids2.LayoutIds;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.StateFlow;

public class StreamPreviewBindingImpl extends StreamPreviewBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 17 slots in all. Slot 13 is filled by the included counters layout, which is
        // registered under the root at index 0, and slots 14 to 16 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] {"view_livestream_counters"}, new int[] {13}, new int[] {LayoutIds.viewLivestreamCounters});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.cameraPreview, 14);
        sViewsWithIds.put(ViewIds.bottomDivider, 15);
        sViewsWithIds.put(ViewIds.spacer, 16);
        }
    /**
     * onClick switches on the callback ids. From the listeners attached in executeBindings: 1 is
     * the profile image, 2 the thumbnail, 3 the live badge, 4 the record button, 5 the avatar and
     * 6 the morphing button.
     */
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback3;
    // 0x1: view state changed, 0x2: counters binding changed, 0x4: view model set, 0x8: full rebind
    private long mDirtyFlags = -1L;
    public StreamPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StreamPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 local fields: slot 0 for the model's state flow and slot 1 for the counters
        // binding.
        super(bindingComponent, root, 2
            , (com.zalsalin.module.design.widget.avatar.AvatarView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (com.zalsalin.sessions.cameracommon.CameraPreviewView) bindings[14]
            , (com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[11]
            , (app.databinding.generated.LiveStreamCountersBinding) bindings[13]
            , (android.widget.Space) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[15]
            );
        this.avatar.setTag(null);
        this.profileImage.setTag(null);
        this.recordButton.setTag(null);
        this.titleText.setTag(null);
        this.root.setTag(null);
        this.subtitleText.setTag(null);
        this.morphingButton.setTag(null);
        this.statusText.setTag(null);
        this.divider1.setTag(null);
        this.liveBadge.setTag(null);
        this.divider2.setTag(null);
        // Makes this binding the parent of the counters binding, so the included layout is bound
        // as part of this one.
        setContainedBinding(this.countersInclude);
        this.thumbnail.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        mCallback4 = new callback.ClickListener(this, 4);
        mCallback5 = new callback.ClickListener(this, 5);
        mCallback1 = new callback.ClickListener(this, 1);
        mCallback2 = new callback.ClickListener(this, 2);
        mCallback6 = new callback.ClickListener(this, 6);
        mCallback3 = new callback.ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-rebind bit. The 0xd mask includes it, so a full rebind also
            // recomputes the state values.
            mDirtyFlags = 0x8L;
        }
        // The include is invalidated too, so its views are rebound on the next pass as well.
        countersInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the counters binding counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (countersInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LivestreamRecordViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as this one.
        countersInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the state flow and slot 1 is the counters binding; each handler sets only its
        // own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeState((StateFlow<LivestreamRecordViewState>) object, fieldId);
            case 1 :
                return onChangeCountersBinding((app.databinding.generated.LiveStreamCountersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState(StateFlow<LivestreamRecordViewState> State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountersBinding(app.databinding.generated.LiveStreamCountersBinding CountersBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, android.view.View rcvView) {
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                LivestreamRecordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showAudioSourceLostError();
                }
                break;
            }
            case 2: {
                LivestreamRecordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.switchCamera();
                }
                break;
            }
            case 3: {
                LivestreamRecordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openSoundcheckRecord();
                }
                break;
            }
            case 4: {
                LivestreamRecordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.confirmExit();
                }
                break;
            }
            case 5: {
                LivestreamRecordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openPlatformSettings();
                }
                break;
            }
            case 6: {
                // Case 6 reads the state at click time, not the value used at the last bind. It
                // does nothing if the model, the flow or its value is null.
                LivestreamRecordViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    StateFlow<LivestreamRecordViewState> State = viewModel.getState();
                    if (State != null) {
                        LivestreamRecordViewState ViewModelTValue = State.getValue();
                        if (ViewModelTValue != null) {
                            viewModel.onButtonStateClicked(ViewModelTValue.getMorphingButtonState());
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so bits set while this pass runs stay
        // set for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LivestreamRecordViewModel viewModel = this.viewModel;
        // These defaults apply when the model, the flow or the state is null. Every visibility
        // helper then gets false, the footer gets null text, the avatar gets a null source and the
        // counters include gets a null model.
        boolean viewModelBooleanFalse = false;
        boolean viewModelBooleanFalse1 = false;
        String viewModelTimerValue = null;
        boolean viewModelBooleanFalse2 = false;
        boolean viewModelBooleanFalse3 = false;
        boolean viewModelBooleanFalse4 = false;
        boolean viewModelBoolean = false;
        boolean viewModelBooleanFalse5 = false;
        boolean viewModelBooleanFalse6 = false;
        boolean viewModelBooleanFalse7 = false;
        LivestreamRecordViewState ViewModelT = null;
        boolean viewModelBooleanFalse8 = false;
        AvatarSource viewModelT1GetAvatarState = null;
        LiveStreamCounters viewModelT1GetNormeVikCountersModel = null;
        StateFlow<LivestreamRecordViewState> State = null;

        // 0xd covers bits 0x1, 0x4 and 0x8, that is a state change, a new model or a full rebind.
        // For example, flags of 0x4 give 0x4 & 0xd = 0x4, so this block runs.
        long dirtyFlagsDirty0xd = dirtyFlags & 0xdL;
        if (dirtyFlagsDirty0xd != 0) {
            if (viewModel != null) {
                State = viewModel.getState();
            }
            // Keeps observer slot 0 on the flow of the current model, or on none if no model is
            // set.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, State);

            if (State != null) {
                ViewModelT = State.getValue();
            }

            if (ViewModelT != null) {
                viewModelBooleanFalse = ViewModelT.getCameraSwitchEnabled();
                viewModelBooleanFalse1 = ViewModelT.isConnecting();
                viewModelTimerValue = ViewModelT.getTimerValue();
                viewModelBooleanFalse2 = ViewModelT.getNormeVikCountersVisible();
                viewModelT1GetNormeVikCountersModel = ViewModelT.getNormeVikCountersModel();
                viewModelBooleanFalse3 = ViewModelT.getSoundcheckEnabled();
                viewModelBooleanFalse4 = ViewModelT.getBackButtonEnabled();
                viewModelBooleanFalse5 = ViewModelT.isStreaming();
                viewModelBooleanFalse6 = ViewModelT.getAvatarVisible();
                viewModelBooleanFalse7 = ViewModelT.getClippingEnabled();
                viewModelBoolean = ViewModelT.isClipping();
                viewModelBooleanFalse8 = ViewModelT.isPoorConnection();
                viewModelT1GetAvatarState = ViewModelT.getAvatarState();
            }
        }

        // Click listeners and the divider's inset margins do not depend on state, so they are
        // attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewUtils.setClickListener(this.avatar, mCallback5);
            ViewUtils.setClickListener(this.profileImage, mCallback1);
            ViewUtils.setClickListener(this.recordButton, mCallback4);
            ViewUtils.setClickListener(this.morphingButton, mCallback6);
            ViewExtensionsKt.applyInsetMargins(this.divider1, true);
            ViewUtils.setClickListener(this.liveBadge, mCallback3);
            ViewUtils.setClickListener(this.thumbnail, mCallback2);
        }
        // Uses the same mask as the read above, so the locals hold state values whenever they are
        // written to views.
        if ((dirtyFlags & 0xdL) != 0) {
            PlayerAdapters.bindAvatar(this.avatar, viewModelT1GetAvatarState);
            ViewExtensionsKt.setVisibleAnimated(this.avatar, viewModelBooleanFalse6, 0L);
            ViewExtensionsKt.setVisibleAnimated(this.profileImage, viewModelBooleanFalse1, 0L);
            ClippingButtonKt.setClipping(this.recordButton, viewModelBoolean);
            // The record button uses setVisibleOrInvisible rather than an animated helper. It is
            // driven by the clipping-enabled flag, while its clipping appearance follows the
            // is-clipping flag.
            ViewExtensionsKt.setVisibleOrInvisible(this.recordButton, viewModelBooleanFalse7);
            ViewExtensionsKt.setVisibleAnimated(this.titleText, viewModelBooleanFalse8, 0L);
            ViewExtensionsKt.setVisibleAnimated(this.subtitleText, viewModelBooleanFalse5, 0L);
            ViewExtensionsKt.setVisibleAnimated(this.statusText, viewModelBooleanFalse4, 0L);
            ViewExtensionsKt.setVisibleAnimated(this.liveBadge, viewModelBooleanFalse3, 0L);
            // divider2 and the counters root share the counters-visible flag, so they change
            // visibility together.
            ViewExtensionsKt.setVisible(this.divider2, viewModelBooleanFalse2);
            // The counters model is handed to the included binding, which applies it when
            // executeBindingsOn runs below.
            countersInclude.setViewModel(viewModelT1GetNormeVikCountersModel);
            ViewExtensionsKt.setVisible(this.countersInclude.getRoot(), viewModelBooleanFalse2);
            ViewExtensionsKt.setVisibleAnimated(this.thumbnail, viewModelBooleanFalse, 0L);
            // The streaming flag drives both subtitleText and footerText, and footerText also
            // shows the timer value.
            TextViewBindingAdapter.setText(this.footerText, viewModelTimerValue);
            ViewExtensionsKt.setVisibleAnimated(this.footerText, viewModelBooleanFalse5, 0L);
        }
        // Runs outside the masks, so the included binding executes its own pending work on every
        // pass of this one, even when nothing here changed.
        executeBindingsOn(countersInclude);
    }
}
