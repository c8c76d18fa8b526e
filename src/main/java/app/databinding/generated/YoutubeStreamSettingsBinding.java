/*
 * The constructor maps nine views, clears their binding tags, creates one listener per action with
 * a fixed source id and marks everything dirty. setViewModel, invalidateAll and state emissions
 * each set bits in mDirtyFlags under the object lock. executeBindings later takes and clears those
 * bits, re-registers the state flow, wires listeners on a full rebind and copies the state into
 * the views. Each listener is created with this binding as its handler and a source id that
 * onClick or onTextChanged switches on, reading the view model current at that moment.
 */
package app.databinding.generated;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.textfield.TextInputEditText;
import com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView;
import com.zalsalin.dolbyon.livestream.common.view.ShareTargetContainerView;
import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;

import adapters.BindingAdapters;
import app.audio.model.PrivacyStatus2;
import app.fragment.StringResources;
import app.ids2.BR;
import app.ids2.LayoutIds;
import app.livestream.youtube.YoutubeStreamSettingsViewModel;
import app.livestream.youtube.YoutubeStreamSettingsViewState;
import app.ui.binding2.ViewUtils;
import header.HeaderBindings;
import kotlinx.coroutines.flow.StateFlow;
import livestream.profile.AvatarSource;

/**
 * Binds the YouTube stream settings (livestream_youtube_stream_settings_fragment) to its view
 * model: the header shows the signed-in channel, the two fields the stream's title and description
 * (edits go back to the view model), the visibility button its privacy. Toolbar close and done,
 * the header (back to the platforms) and the visibility button are dispatched to the view model.
 * 0x1 marks a state emission, 0x2 a new view model, 0x4 a full rebind.
 */
public class YoutubeStreamSettingsBinding extends ViewDataBinding
        implements callback.ClickListener.ClickHandler, listeners.ClickCallback.ClickHandler {

    /**
     * Maps the ids of views that carry no binding tag to their slot in the array that mapBindings
     * fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views fill slots 6-8; slot 0 is the root, 1-5 the views found by binding_N tags.
        sViewsWithIds.put(com.zalsalin.sessions.R.id.youtubeStreamSettingsStartSpace, 6);
        sViewsWithIds.put(com.zalsalin.sessions.R.id.youtubeStreamSettingsEndSpace, 7);
        sViewsWithIds.put(com.zalsalin.sessions.R.id.youtubeStreamSettingsContent, 8);
    }

    public final ConstraintLayout youtubeStreamSettingsContainer;
    public final ContentChangesActionToolbarView youtubeStreamSettingsToolbarView;
    public final StreamTargetHeaderView streamTargetHeader;
    public final TextInputEditText titleInput;
    public final TextInputEditText descriptionInput;
    public final ShareTargetContainerView visibilityButton;
    public final Space youtubeStreamSettingsStartSpace;
    public final Space youtubeStreamSettingsEndSpace;
    public final LinearLayout youtubeStreamSettingsContent;
    protected YoutubeStreamSettingsViewModel mViewModel;

    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener doneClickListener;
    private final View.OnClickListener headerClickListener;
    private final View.OnClickListener visibilityClickListener;
    private final BindingAdapters.TextWatcherCallback titleTextCallback;
    private final BindingAdapters.TextWatcherCallback descriptionTextCallback;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x4 before any
     * binding pass.
     */
    private long mDirtyFlags = -1L;

    public YoutubeStreamSettingsBinding(DataBindingComponent component, View root) {
        // Nine slots: the root, five tagged views and the three id-only views listed in
        // sViewsWithIds. The filled array goes to the private constructor.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private YoutubeStreamSettingsBinding(DataBindingComponent component, View root, Object[] views) {
        // One local field, index 0, which executeBindings uses to observe the view model's state
        // flow and which onFieldChange checks for.
        super(component, root, 1);
        youtubeStreamSettingsContainer = (ConstraintLayout) views[0];
        youtubeStreamSettingsToolbarView = (ContentChangesActionToolbarView) views[1];
        streamTargetHeader = (StreamTargetHeaderView) views[2];
        titleInput = (TextInputEditText) views[3];
        descriptionInput = (TextInputEditText) views[4];
        visibilityButton = (ShareTargetContainerView) views[5];
        youtubeStreamSettingsStartSpace = (Space) views[6];
        youtubeStreamSettingsEndSpace = (Space) views[7];
        youtubeStreamSettingsContent = (LinearLayout) views[8];
        // Clears the binding tags the mapping used to find these views; the three id-only views
        // are found by id instead.
        youtubeStreamSettingsContainer.setTag(null);
        youtubeStreamSettingsToolbarView.setTag(null);
        streamTargetHeader.setTag(null);
        titleInput.setTag(null);
        descriptionInput.setTag(null);
        visibilityButton.setTag(null);
        setRootTag(root);
        // These source ids must match the branches in onClick (1, 2, 3, 6) and onTextChanged (4,
        // 5); an id with no branch does nothing.
        closeClickListener = new callback.ClickListener(this, 1);
        doneClickListener = new callback.ClickListener(this, 2);
        headerClickListener = new callback.ClickListener(this, 3);
        visibilityClickListener = new callback.ClickListener(this, 6);
        titleTextCallback = new listeners.ClickCallback(this, 4);
        descriptionTextCallback = new listeners.ClickCallback(this, 5);
        // Sets the full-rebind bit, so the first pass wires the listeners and reads the state.
        invalidateAll();
    }

    public static YoutubeStreamSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (YoutubeStreamSettingsBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.livestreamYoutubeStreamSettingsFragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public YoutubeStreamSettingsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Bit 0x2 makes the next pass re-register the new view model's state flow. The listeners stay
     * as wired, since they read mViewModel only when fired.
     */
    public void setViewModel(YoutubeStreamSettingsViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((YoutubeStreamSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x4 alone already falls under the 0x7 mask, so the state is
            // still re-read along with the listener wiring.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on local field 0, the state flow, reported as BR._all sets the state bit.
        // Returning true tells the base class to schedule a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the field once, so the null check and the call see the same view model. Clicks
        // before a view model is set are ignored.
        YoutubeStreamSettingsViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.onCloseRequested();
        } else if (sourceId == 2) {
            viewModel.saveSettingsAndClose();
        } else if (sourceId == 3) {
            viewModel.onBackRequested();
        } else if (sourceId == 6) {
            viewModel.onChangeShareTarget();
        }
    }

    @Override
    public final void onTextChanged(int sourceId, Editable text) {
        YoutubeStreamSettingsViewModel viewModel = mViewModel;
        // Text changes with no view model or with null text are dropped; otherwise the whole
        // current text is sent as a string.
        if (viewModel == null || text == null) {
            return;
        }
        if (sourceId == 4) {
            viewModel.updateStreamTitle(text.toString());
        } else if (sourceId == 5) {
            viewModel.updateStreamDescription(text.toString());
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step. A change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        YoutubeStreamSettingsViewModel viewModel = mViewModel;
        YoutubeStreamSettingsViewState state = null;
        // Any of the three bits re-reads the state. For example, a lone state emission, 0x1,
        // passes this test but not the 0x4 test below, so only the view contents are updated.
        if ((dirtyFlags & 0x7L) != 0) {
            StateFlow<YoutubeStreamSettingsViewState> stateFlow = viewModel == null ? null : viewModel.getState();
            // Observes the current view model's state as local field 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
            state = stateFlow == null ? null : stateFlow.getValue();
        }
        // The listeners, toolbar title and text watchers are set only on a full rebind, which the
        // constructor's invalidateAll requests.
        if ((dirtyFlags & 0x4L) != 0) {
            youtubeStreamSettingsToolbarView.setOnCloseClickListener(closeClickListener);
            youtubeStreamSettingsToolbarView.setOnDoneClickListener(doneClickListener);
            youtubeStreamSettingsToolbarView.setToolbarTitle(
                    youtubeStreamSettingsToolbarView.getResources().getString(StringResources.streamSettingsTitle));
            ViewUtils.setClickListener(streamTargetHeader, headerClickListener);
            ViewUtils.setClickListener(visibilityButton, visibilityClickListener);
            BindingAdapters.setTextWatcher(titleInput, null, null, titleTextCallback, null);
            BindingAdapters.setTextWatcher(descriptionInput, null, null, descriptionTextCallback, null);
        }
        // With no view model or no flow, the state stays null and the views keep what they last
        // showed.
        if ((dirtyFlags & 0x7L) != 0 && state != null) {
            PrivacyStatus2 privacy = state.getStreamTarget();
            AvatarSource avatar = state.getPlatformAvatar();
            BindingAdapters.setTextIfChanged(titleInput, state.getStreamTitle());
            BindingAdapters.setTextIfChanged(descriptionInput, state.getStreamDescription());
            streamTargetHeader.setHeaderViewAvatarModel(avatar);
            HeaderBindings.setHeaderTitle(streamTargetHeader, state.getProfileIdentifier(), null);
            // The privacy status supplies both the icon and the label resource of the visibility
            // button.
            visibilityButton.setIconResId(privacy.getDrawableResId());
            visibilityButton.setTargetResId(privacy.getStringResId());
        }
    }
}
