/*
 * Binds the share target settings form to its settings view model. The model's state feeds two
 * text inputs, a target header, and a container that shows the chosen target's icon and label.
 * Clicks and text edits go back to the model. Dirty bits 1 (state emission), 2 (new model) and 4
 * (full invalidate) decide which blocks executeBindings runs. setVariable delivers the model,
 * stores it and requests a rebind; its state is then observed as local field 0, and whole-object
 * changes to it mark bit 1.
 */
package app.databinding.generated;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView;
import com.zalsalin.dolbyon.livestream.common.view.ShareTargetContainerView;
import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.BindingAdapters;
import livestream.profile.AvatarSource;
import fennoVio.NormeVikSettingsState;
import fennoVio.NormeVikSettingsViewModel;
import header.HeaderBindings;
import app.audio.model.PrivacyLevel;
import state.LiveData2;
import app.fragment.StringResources;
import app.ui.binding2.ViewUtils;

public class ShareTargetEditBinding extends ShareTargetBaseBinding implements listeners.ClickCallback.ClickHandler, callback.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCloseClickListener;
    private final View.OnClickListener mDoneClickListener;
    private final View.OnClickListener mIconClickListener;
    private final View.OnClickListener mStreamTargetHeaderClickListener;
    private final BindingAdapters.TextWatcherCallback mTitleTextCallback;
    private final BindingAdapters.TextWatcherCallback mUrlTextCallback;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // There are no included layouts. Views without binding expressions get slots 6 to 10, and
        // the rest are found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ids.ViewIds.contentLayout, 6);
        sViewsWithIds.put(ids.ViewIds.bottomSpace, 7);
        sViewsWithIds.put(ids.ViewIds.topSpace, 8);
        sViewsWithIds.put(ids.ViewIds.urlLayout, 9);
        sViewsWithIds.put(ids.ViewIds.titleLayout, 10);
    }

    public ShareTargetEditBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 11, sIncludes, sViewsWithIds));
    }

    private ShareTargetEditBinding(DataBindingComponent component, View rootView, Object[] objArr) {
        // There is one observed local field, the state. Slot 4 becomes titleInput, slot 3
        // urlInput, slot 2 the target header and slot 1 the toolbar.
        super(component, rootView, 1, (LinearLayout) objArr[0], (ConstraintLayout) objArr[6], (Space) objArr[8], (ShareTargetContainerView) objArr[5], (Space) objArr[7], (TextInputEditText) objArr[4], (TextInputLayout) objArr[10], (StreamTargetHeaderView) objArr[2], (TextInputEditText) objArr[3], (TextInputLayout) objArr[9], (ContentChangesActionToolbarView) objArr[1]);
        rootLayout.setTag((Object) null);
        shareTargetContainer.setTag((Object) null);
        titleInput.setTag((Object) null);
        streamTargetHeader.setTag((Object) null);
        urlInput.setTag((Object) null);
        toolbarView.setTag((Object) null);
        setRootTag(rootView);
        // These ids are what onClick (1, 2, 3, 6) and onTextChanged (4, 5) switch on. Id 5 is
        // attached to titleInput, 4 to urlInput and 6 to the target container.
        mTitleTextCallback = new listeners.ClickCallback(this, 5);
        mDoneClickListener = new callback.ClickListener(this, 2);
        mIconClickListener = new callback.ClickListener(this, 6);
        mUrlTextCallback = new listeners.ClickCallback(this, 4);
        mStreamTargetHeaderClickListener = new callback.ClickListener(this, 3);
        mCloseClickListener = new callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 4 alone selects both the listener block and the state block, since 4 lies
            // inside the mask 7.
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
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is not checked. Any value of the settings view model type is accepted,
        // and any other value, null included, returns false.
        if (!(variable instanceof NormeVikSettingsViewModel)) {
            return false;
        }
        this.mViewModel = (NormeVikSettingsViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeShareTarget((LiveData2<NormeVikSettingsState>) object, fieldId);
    }

    private boolean onChangeShareTarget(LiveData2<NormeVikSettingsState> liveData, int fieldId) {
        // Only whole-object changes of the state mark bit 1; other property ids return false.
        if (fieldId != ids.BindingIds.all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        LiveData2 liveData2;
        // The bits are read and cleared under the lock, so changes made during the pass set bits
        // for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each pass reads the current model once. Every derived value starts at null or 0 and
        // keeps that value unless state is present.
        NormeVikSettingsViewModel normeVikSettingsViewModel = this.mViewModel;
        PrivacyLevel streamTarget = null;
        String str = null;
        AvatarSource avatarSource = null;
        String str2 = null;
        String str3 = null;
        int drawableResId;
        int stringResId;
        // Any of bits 1, 2 or 4 means the model or its state may differ, so the state is fetched
        // again and re-registered.
        if ((j & 7) != 0) {
            if (normeVikSettingsViewModel != null) {
                liveData2 = normeVikSettingsViewModel.getState();
            } else {
                liveData2 = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, liveData2);
            if (liveData2 != null) {
                NormeVikSettingsState normeVikSettingsState = (NormeVikSettingsState) liveData2.getValue();
                if (normeVikSettingsState != null) {
                    str = normeVikSettingsState.getProfileIdentifier();
                    str2 = normeVikSettingsState.getStreamTitle();
                    avatarSource = normeVikSettingsState.getPlatformAvatar();
                    str3 = normeVikSettingsState.getStreamDescription();
                    streamTarget = normeVikSettingsState.getStreamTarget();
                }
            }
            // With no target, 0 is passed for both resource ids to the container, the same as when
            // the model or state is missing.
            if (streamTarget != null) {
                drawableResId = streamTarget.getDrawableResId();
                stringResId = streamTarget.getStringResId();
            } else {
                drawableResId = 0;
                stringResId = 0;
            }
        } else {
            drawableResId = 0;
            stringResId = 0;
        }
        // Listeners and static texts are bound once, on the first pass
        if ((j & 4) != 0) {
            ViewUtils.setClickListener(this.shareTargetContainer, this.mIconClickListener);
            BindingAdapters.setTextWatcher(this.titleInput, null, null, this.mTitleTextCallback, null);
            ViewUtils.setClickListener(this.streamTargetHeader, this.mStreamTargetHeaderClickListener);
            BindingAdapters.setTextWatcher(this.urlInput, null, null, this.mUrlTextCallback, null);
            // The toolbar's close and done buttons use listener ids 1 and 2 in onClick, and its
            // title is a fixed string resource.
            this.toolbarView.setOnCloseClickListener(this.mCloseClickListener);
            this.toolbarView.setOnDoneClickListener(this.mDoneClickListener);
            this.toolbarView.setToolbarTitle(this.toolbarView.getResources().getString(StringResources.toolbarTitle));
        }
        if ((j & 7) != 0) {
            this.shareTargetContainer.setIconResId(drawableResId);
            this.shareTargetContainer.setTargetResId(stringResId);
            // titleInput shows the stream description and urlInput shows the stream title,
            // matching where onTextChanged sends their edits.
            BindingAdapters.setTextIfChanged(this.titleInput, str3);
            this.streamTargetHeader.setHeaderViewAvatarModel(avatarSource);
            HeaderBindings.setHeaderTitle(this.streamTargetHeader, str, null);
            BindingAdapters.setTextIfChanged(this.urlInput, str2);
        }
    }

    @Override
    public final void onClick(int i2, View view) {
        // Id 1 is close, 2 is save, 3 is a header tap and 6 is the target container. With no model
        // set, the click is dropped.
        if (i2 == 1) {
            if (this.mViewModel != null) {
                this.mViewModel.onCloseRequested();
            }
        } else if (i2 == 2) {
            if (this.mViewModel != null) {
                this.mViewModel.saveSettings();
            }
        } else if (i2 == 3) {
            if (this.mViewModel != null) {
                this.mViewModel.onNavigateAwayRequested();
            }
        } else if (i2 == 6 && this.mViewModel != null) {
            this.mViewModel.onChangeShareTarget();
        }
    }

    @Override
    public final void onTextChanged(int i2, Editable editable) {
        // Id 5 (titleInput) updates the description and id 4 (urlInput) updates the title. Null
        // text or a missing model is ignored.
        if (i2 != 4) {
            if (i2 == 5 && this.mViewModel != null && editable != null) {
                this.mViewModel.updateStreamDescription(editable.toString());
            }
        } else if (this.mViewModel != null && editable != null) {
            this.mViewModel.updateStreamTitle(editable.toString());
        }
    }
}
