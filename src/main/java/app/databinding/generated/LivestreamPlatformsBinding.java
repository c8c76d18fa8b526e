/*
 * Binds three platform item views to a LivestreamPlatformsViewModel: each item's avatar, user
 * name, selected flag and logged flag come from the view model's state flow, and taps on the items
 * call back into the view model. Setting the view model or a new state emission sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock and updates views only for the bits it saw. Bit 0x1 means the flow emitted, 0x2 that the
 * view model was replaced, and 0x4 a full rebuild, which only invalidateAll sets, so listeners are
 * wired only at construction or on a full invalidate.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.zalsalin.dolbyon.livestream.platforms.view.LivestreamPlatformItemView;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import kotlinx.coroutines.flow.StateFlow;
import livestream.platforms.LivestreamPlatformsViewModel;
import livestream.platforms.LivestreamPlatformsViewState;
import livestream.profile.AvatarSource;

public class LivestreamPlatformsBinding extends LivestreamPlatformsBaseBinding implements ClickListener.ClickHandler {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Gives the views without binding expressions slots 4 to 8 in the array from mapBindings, so
	 * the constructor can cast them by index; slots 0 to 3 are the scroll view and the three items
	 * this binding writes to.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.rootLayout, 4);
		sViewsWithIds.put(ViewIds.platformTitle, 5);
		sViewsWithIds.put(ViewIds.firstPlatformRow, 6);
		sViewsWithIds.put(ViewIds.secondPlatformRow, 7);
		sViewsWithIds.put(ViewIds.platformFlow, 8);
	}
	// views
	private final NestedScrollView scrollView;
	// listeners
	private final View.OnClickListener firstPlatformClickListener;
	private final View.OnClickListener secondPlatformClickListener;
	private final View.OnClickListener thirdPlatformClickListener;
	// property dirty flags
	private long mDirtyFlags = -1L;

	public LivestreamPlatformsBinding(DataBindingComponent _bindingComponent, View _root) {
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
	}
	private LivestreamPlatformsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
		// A local field count of 1 gives the single observable slot, id 0, under which
		// executeBindings registers the state flow and on which onFieldChange switches.
		super(_bindingComponent, _root, 1
			, (ConstraintLayout) _views[4]
			, (LivestreamPlatformItemView) _views[3]
			, (LinearLayout) _views[6]
			, (Flow) _views[8]
			, (TextView) _views[5]
			, (LinearLayout) _views[7]
			, (LivestreamPlatformItemView) _views[1]
			, (LivestreamPlatformItemView) _views[2]
		);
		this.firstPlatformItem.setTag(null);
		this.secondPlatformItem.setTag(null);
		this.thirdPlatformItem.setTag(null);
		this.scrollView = (NestedScrollView) _views[0];
		this.scrollView.setTag(null);
		setRootTag(_root);
		// listeners
		this.firstPlatformClickListener = new ClickListener(this, 2);
		this.secondPlatformClickListener = new ClickListener(this, 1);
		this.thirdPlatformClickListener = new ClickListener(this, 3);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Plain assignment is enough here because 0x4 lies inside mask 0x7, so the next
				// pass runs both the state block and the one-time listener block.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any bit still set means executeBindings has not yet consumed the latest change.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Receives state flow changes for local field 0. Only the all-fields id marks bit 0x1; other
	 * ids are reported as unhandled.
	 */
	private boolean onChangeViewModelUser(StateFlow<LivestreamPlatformsViewState> ViewModelUser, int fieldId) {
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
		// Only local field 0, the state flow, exists, so any other id is reported as unhandled.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelUser((StateFlow) object, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(LivestreamPlatformsViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		// Notifies observers of BR.viewModel, then schedules executeBindings, which calls
		// getState() on the new view model and moves the flow registration to it.
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		// Each case reads mViewModel once and skips the call when it is null, so taps before
		// setViewModel do nothing.
		switch(sourceId) {
			case 2: {
				LivestreamPlatformsViewModel viewModel = mViewModel;
				if (viewModel != null) {
					viewModel.onYoutubeSelected();
				}
				break;
			}
			case 1: {
				LivestreamPlatformsViewModel viewModel2 = mViewModel;
				if (viewModel2 != null) {
					viewModel2.onTwitchSelected();
				}
				break;
			}
			case 3: {
				LivestreamPlatformsViewModel viewModel3 = mViewModel;
				if (viewModel3 != null) {
					viewModel3.onCustomPlatform();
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
			// Flags are copied and cleared under the lock; a change that arrives during the rest
			// of the pass sets a fresh bit and schedules another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0x0L;
		}
		// viewModel
		LivestreamPlatformsViewModel viewModel = mViewModel;
		// state
		StateFlow<LivestreamPlatformsViewState> viewModelUser = null;
		// state.value
		LivestreamPlatformsViewState viewModelUserValue = null;
		// state.value != null
		boolean viewModelUserValueNonNull = false;
		// viewState.twitchSelected
		boolean viewModelUserValueTwitchSelected = false;
		// viewState.customRtmpSelected
		boolean viewModelUserValueCustomRtmpSelected = false;
		// viewState.youtubeSelected
		boolean viewModelUserValueYoutubeSelected = false;
		// viewState.youtubeUserName
		String viewModelUserValueYoutubeUserName = null;
		// viewState.twitchAvatar
		AvatarSource viewModelUserValueTwitchAvatar = null;
		// viewState.customAvatar
		AvatarSource viewModelUserValueCustomAvatar = null;
		// viewState.twitchLogged
		boolean viewModelUserValueTwitchLogged = false;
		// viewState.youtubeLogged
		boolean viewModelUserValueYoutubeLogged = false;
		// viewState.customUserName
		String viewModelUserValueCustomUserName = null;
		// viewState.youtubeAvatar
		AvatarSource viewModelUserValueYoutubeAvatar = null;
		// viewState.twitchUserLogin
		String viewModelUserValueTwitchUserLogin = null;


		// Any of the three bits triggers a full re-read of the state. Example: after only
		// setViewModel, dirtyFlags is 0x2; 0x2 & 0x7 is nonzero, so the items update, while 0x2 &
		// 0x4 is zero, so the listeners are left as they were.
		if ((dirtyFlags & 0x7L) != 0) {

			if (viewModel != null) {
				// read viewModel.state
				viewModelUser = viewModel.getState();
			}
			// Keeps local field 0 observing the current flow, or nothing when there is no view
			// model, so new state values reach onChangeViewModelUser.
			ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelUser);

			if (viewModelUser != null) {
				// read state.value
				viewModelUserValue = viewModelUser.getValue();
			}

			// if (state.value) != null
			viewModelUserValueNonNull = viewModelUserValue != null;
			// Without a view model, a flow or a value, every local keeps its default (null avatars
			// and names, false flags), and those defaults are still pushed to the items below.
			if (viewModelUserValueNonNull) {

				// read viewState.twitchSelected
				viewModelUserValueTwitchSelected = viewModelUserValue.isTwitchSelected();
				// read viewState.customRtmpSelected
				viewModelUserValueCustomRtmpSelected = viewModelUserValue.isCustomRtmpSelected();
				// read viewState.youtubeSelected
				viewModelUserValueYoutubeSelected = viewModelUserValue.isYoutubeSelected();
				// read viewState.youtubeUserName
				viewModelUserValueYoutubeUserName = viewModelUserValue.getYoutubeUserName();
				// read viewState.twitchAvatar
				viewModelUserValueTwitchAvatar = viewModelUserValue.getTwitchAvatar();
				// read viewState.customAvatar
				viewModelUserValueCustomAvatar = viewModelUserValue.getCustomAvatar();
				// read viewState.twitchLogged
				viewModelUserValueTwitchLogged = viewModelUserValue.isTwitchLogged();
				// read viewState.youtubeLogged
				viewModelUserValueYoutubeLogged = viewModelUserValue.isYoutubeLogged();
				// read viewState.customUserName
				viewModelUserValueCustomUserName = viewModelUserValue.getCustomUserName();
				// read viewState.youtubeAvatar
				viewModelUserValueYoutubeAvatar = viewModelUserValue.getYoutubeAvatar();
				// read viewState.twitchUserLogin
				viewModelUserValueTwitchUserLogin = viewModelUserValue.getTwitchUserLogin();
			}
		}
		// Runs only on a full invalidate. The first item gets listener id 3 and is fixed as not
		// logged, the second gets id 1 and the third gets id 2, which matches the state fields
		// each item shows below.
		if ((dirtyFlags & 0x4L) != 0) {

			ViewUtils.setClickListener(this.firstPlatformItem, this.thirdPlatformClickListener);
			this.firstPlatformItem.setLogged(false);
			ViewUtils.setClickListener(this.secondPlatformItem, this.secondPlatformClickListener);
			ViewUtils.setClickListener(this.thirdPlatformItem, this.firstPlatformClickListener);
		}
		// The first item shows the custom platform fields, the second the Twitch fields and the
		// third the YouTube fields; the first item never gets setLogged here, so it keeps the
		// false set during setup.
		if ((dirtyFlags & 0x7L) != 0) {

			this.firstPlatformItem.setAvatar(viewModelUserValueCustomAvatar);
			this.firstPlatformItem.setSelected(viewModelUserValueCustomRtmpSelected);
			this.firstPlatformItem.setUserName(viewModelUserValueCustomUserName);
			this.secondPlatformItem.setAvatar(viewModelUserValueTwitchAvatar);
			this.secondPlatformItem.setLogged(viewModelUserValueTwitchLogged);
			this.secondPlatformItem.setSelected(viewModelUserValueTwitchSelected);
			this.secondPlatformItem.setUserName(viewModelUserValueTwitchUserLogin);
			this.thirdPlatformItem.setAvatar(viewModelUserValueYoutubeAvatar);
			this.thirdPlatformItem.setLogged(viewModelUserValueYoutubeLogged);
			this.thirdPlatformItem.setSelected(viewModelUserValueYoutubeSelected);
			this.thirdPlatformItem.setUserName(viewModelUserValueYoutubeUserName);
		}
	}
}
