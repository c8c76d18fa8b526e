/*
 * Fills a stream settings form from a TwitchStreamSettingsViewModel: the view model's state flow
 * supplies the three field texts, the header avatar and the header title, and the toolbar and
 * header pass clicks to the view model. Bits in mDirtyFlags record what changed: 0x1 a state
 * emission, 0x2 a new view model, 0x4 a full invalidate. executeBindings takes and clears them
 * under the lock and re-reads the whole state for any bit. It sets the listeners, title and hints
 * only on 0x4.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.fragment.StringResources;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import header.HeaderBindings;
import com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView;
import com.zalsalin.dolbyon.livestream.common.view.DisabledEditTextView;
import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;
import app.livestream.twitch.TwitchStreamSettingsViewModel;
import livestream.TwitchStreamSettingsViewState;
import kotlinx.coroutines.flow.StateFlow;
import livestream.profile.AvatarSource;

public class ToolbarFormBindingImpl extends ToolbarFormBinding implements ClickListener.ClickHandler {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * The root layout and the two spaces have no bindings and are found by id into slots 6 to 8;
	 * slots 0 to 5 are the bound views.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.toolbarRootLayout, 6);
		sViewsWithIds.put(ViewIds.spaceBottom, 7);
		sViewsWithIds.put(ViewIds.spaceTop, 8);
	}
	// listeners
	private final View.OnClickListener closeClickListener;
	private final View.OnClickListener doneClickListener;
	private final View.OnClickListener firstFieldFocusListener;
	// property dirty flags
	private long mDirtyFlags = -1L;

	public ToolbarFormBindingImpl(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
	}
	private ToolbarFormBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
		// A local field count of 1 leaves observable id 0 for the state flow; the indexes pick
		// which view each base field receives, for example slot 3 becomes firstField and slot 0
		// fieldsLayout.
		super(_bindingComponent, _root, 1
			, (DisabledEditTextView) _views[3]
			, (LinearLayout) _views[0]
			, (ConstraintLayout) _views[6]
			, (Space) _views[8]
			, (Space) _views[7]
			, (DisabledEditTextView) _views[5]
			, (DisabledEditTextView) _views[4]
			, (StreamTargetHeaderView) _views[2]
			, (ContentChangesActionToolbarView) _views[1]
		);
		this.actionToolbar.setTag(null);
		this.firstField.setTag(null);
		this.fieldsLayout.setTag(null);
		this.secondField.setTag(null);
		this.streamTargetHeader.setTag(null);
		this.thirdField.setTag(null);
		setRootTag(_root);
		// listeners
		this.firstFieldFocusListener = new ClickListener(this, 3);
		this.closeClickListener = new ClickListener(this, 1);
		this.doneClickListener = new ClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x4 falls within mask 0x7, so the first pass both runs the one-time setup and
				// reads the state.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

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
	 * Only all-fields changes of the state flow set 0x1.
	 */
	private boolean onChangeViewModelState(StateFlow<TwitchStreamSettingsViewState> ViewModelState, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only observable id 0, the state flow, is registered; other ids are unhandled.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelState((StateFlow) object, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(TwitchStreamSettingsViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		// Notifies observers of BR.viewModel and schedules executeBindings, which calls getState()
		// on the new view model and moves the registration of local field 0 to it.
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns false for any other id so a caller can tell this binding lacks that variable;
		// the cast expects a TwitchStreamSettingsViewModel or null.
		if (BR.viewModel == variableId) {
			setViewModel((TwitchStreamSettingsViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// Each case reads mViewModel once and does nothing when it is null, so taps before
		// setViewModel are dropped.
		switch(sourceId) {
			case 1: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// viewModel
				TwitchStreamSettingsViewModel viewModel = this.mViewModel;



					viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.onClose();
				}
				break;
			}
			case 2: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull_1 = false;
				// viewModel
				TwitchStreamSettingsViewModel viewModel_1 = this.mViewModel;



					viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
				if (viewModelJavaLangObjectNull_1) {


					viewModel_1.onClose();
				}
				break;
			}
			case 3: {
				// viewModel
				TwitchStreamSettingsViewModel viewModel_2 = this.mViewModel;
				// viewModel != null
				boolean viewModelJavaLangObjectNull_2 = false;



					viewModelJavaLangObjectNull_2 = (viewModel_2) != (null);
				if (viewModelJavaLangObjectNull_2) {


					viewModel_2.openTwitchSettings();
				}
				break;
			}
		}
	}

	@Override
	protected void executeBindings() {
		// dirty flag
		long dirtyFlags = 0;
		synchronized(this) {
			// Copy-and-clear under the lock; a change during the pass sets new bits and schedules
			// another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0x0L;
		}
		// viewModel
		TwitchStreamSettingsViewModel viewModel = this.mViewModel;
		// state
		StateFlow<TwitchStreamSettingsViewState> viewModelState = null;
		// state.value
		TwitchStreamSettingsViewState viewModelStateValue = null;
		// state.value != null
		boolean viewModelStateValueJavaLangObjectNull = false;
		// state.value.profileIdentifier
		String viewModelStateValueProfileIdentifier = null;
		// state.value.platformAvatar
		AvatarSource viewModelStateValuePlatformAvatar = null;
		// state.value.channelName
		String viewModelStateValueChannelName = null;
		// state.value.status
		String viewModelStateValueStatus = null;
		// state.value.server
		String viewModelStateValueServer = null;


		// Example: setViewModel leaves 0x2; 0x2 & 0x7 is nonzero, so the state is re-read and the
		// fields rewritten, while 0x2 & 0x4 is zero, so the hints and listeners stay untouched.
		if ((dirtyFlags & 0x7L) != 0) {

			if (viewModel != null) {
				// read viewModel.state
				viewModelState = viewModel.getState();
			}
			// Moves observation of local field 0 to the current flow, or clears it when there is
			// none, so new state values reach onChangeViewModelState.
			ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);

			if (viewModelState != null) {
				// read state.value
				viewModelStateValue = viewModelState.getValue();
			}

			// if (state.value) != null
			viewModelStateValueJavaLangObjectNull = viewModelStateValue != null;
			// Without a value every local stays null, and those nulls are still written to the
			// fields and header below.
			if (viewModelStateValueJavaLangObjectNull) {

				// read state.value.profileIdentifier
				viewModelStateValueProfileIdentifier = viewModelStateValue.getProfileIdentifier();
				// read state.value.platformAvatar
				viewModelStateValuePlatformAvatar = viewModelStateValue.getPlatformAvatar();
				// read state.value.channelName
				viewModelStateValueChannelName = viewModelStateValue.getChannelName();
				// read state.value.status
				viewModelStateValueStatus = viewModelStateValue.getStatus();
				// read state.value.server
				viewModelStateValueServer = viewModelStateValue.getServer();
			}
		}
		// The title and hints come from string resources and, like the listeners, are set only on
		// a full invalidate because none of them depend on state.
		if ((dirtyFlags & 0x4L) != 0) {

			this.actionToolbar.setOnCloseClickListener(this.closeClickListener);
			this.actionToolbar.setOnDoneClickListener(this.doneClickListener);
			this.actionToolbar.setToolbarTitle(this.actionToolbar.getResources().getString(StringResources.streamSettingsTitle));
			ViewUtils.setClickListener(this.streamTargetHeader, this.firstFieldFocusListener);
			this.firstField.setHint(this.firstField.getResources().getString(StringResources.channelNameHint));
			this.secondField.setHint(this.secondField.getResources().getString(StringResources.serverHint));
			this.thirdField.setHint(this.thirdField.getResources().getString(StringResources.statusHint));
		}
		if ((dirtyFlags & 0x7L) != 0) {

			this.firstField.setText(viewModelStateValueChannelName);
			this.secondField.setText(viewModelStateValueServer);
			this.thirdField.setText(viewModelStateValueStatus);
			this.streamTargetHeader.setHeaderViewAvatarModel(viewModelStateValuePlatformAvatar);
			// The header title is the profile identifier; the third argument is always null here.
			HeaderBindings.setHeaderTitle(this.streamTargetHeader, viewModelStateValueProfileIdentifier, null);
		}
	}
}
