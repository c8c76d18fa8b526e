/*
 * Binds a FensaLioViewModel to a switch row: the Switch mirrors the model's tracking LiveData,
 * toggling it calls setAnalyticsPermission, and tapping the icon calls navigateToDetails. Setters
 * and the LiveData callback only set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits, re-registers the LiveData and updates the Switch for any bit in
 * 0x7, and wires both listeners only on the full-rebind bit.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import adapters.CheckedBindingAdapter;
import callback.CheckedChangeListenerImpl;
import callback.ClickListener;
import app.ui.binding2.ViewUtils;
import app.settings.analytics.FensaLioViewModel;
import app.ids2.BR;
import app.ids2.ViewIds;

/**
 * Binds an FensaLioViewModel to the switch row. Dirty bits: 0x1 analyticsEnabled LiveData
 * changed, 0x2 view model replaced, 0x4 full rebind. Mask 0x7 matches any of them.
 */
public class SwitchRowAltBindingImpl extends ContentSwitchBinding implements CheckedChangeListenerImpl.CheckedCallback
		, ClickListener.ClickHandler {

	/**
	 * Checked-change wrapper with source id 2, next to the click wrapper with id 1; both reach
	 * views only during a full rebind.
	 */
	private final CompoundButton.OnCheckedChangeListener mCallback2;
	private final View.OnClickListener mCallback1;

	/**
	 * Root ConstraintLayout at slot 0, which the base class does not expose; it is held here and
	 * its binding tag is cleared in the constructor.
	 */
	@NonNull
	private final ConstraintLayout mboundView0;

	// Include Layouts
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	/**
	 * Places untagged views in slots 3–13; the root, icon and switch take slots 0–2 through their
	 * binding tags.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	// Dirty flags
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.SWITCH_END_SPACE, 3);
		sViewsWithIds.put(ViewIds.SWITCH_BOTTOM_SPACE, 4);
		sViewsWithIds.put(ViewIds.SWITCH_START_SPACE, 5);
		sViewsWithIds.put(ViewIds.SWITCH_SIDE_SPACE, 6);
		sViewsWithIds.put(ViewIds.SWITCH_TOP_SPACE, 7);
		sViewsWithIds.put(ViewIds.SWITCH_TITLE, 8);
		sViewsWithIds.put(ViewIds.SWITCH_HINT_SPACE, 9);
		sViewsWithIds.put(ViewIds.SWITCH_ROOT_LAYOUT, 10);
		sViewsWithIds.put(ViewIds.SWITCH_CAPTION, 11);
		sViewsWithIds.put(ViewIds.SWITCH_SPACER, 12);
		sViewsWithIds.put(ViewIds.SWITCH_SUBTITLE, 13);
	}

	public SwitchRowAltBindingImpl( @NonNull final DataBindingComponent bindingComponent, @NonNull final View root ) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, sViewsWithIds));
	}

	private SwitchRowAltBindingImpl( @NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
			final Object[] bindings ) {
		// The 1 is the single observed slot, used for the analyticsEnabled LiveData; bindings[10]
		// is a second ConstraintLayout passed as mRootLayout, distinct from mboundView0 at slot 0.
		super(bindingComponent, root, 1,
				(ImageView) bindings[1],
				(PercentSizeSpace) bindings[5], (PercentSizeSpace) bindings[3],
				(TextView) bindings[8], (PercentSizeSpace) bindings[7],
				(Space) bindings[9], (PercentSizeSpace) bindings[4],
				(PercentSizeSpace) bindings[6], (ConstraintLayout) bindings[10],
				(TextView) bindings[13], (TextView) bindings[11],
				(PercentSizeSpace) bindings[12],
				(Switch) bindings[2]);
		mDirtyFlags = 0xffffffffffffffffL;
		this.mIconView.setTag(null);
		this.mSwitch.setTag(null);
		this.mboundView0 = (ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);

		// listeners
		mCallback2 = new CheckedChangeListenerImpl( this, 2 );
		mCallback1 = new ClickListener( this, 1 );

		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the constructor's all-ones value with 0x4, which 0x7 also covers, so the
			// first pass wires both listeners and sets the switch.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setViewModel( @Nullable final FensaLioViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, @Nullable final Object object,
			final int fieldId ) {
		// Only slot 0 is ever registered, so any other slot reports no change.
		if (localFieldId != 0) {
			return false;
		}
		return onChangeAnalyticsEnabled((LiveData<Boolean>) object, fieldId);
	}

	private boolean onChangeAnalyticsEnabled(final LiveData<Boolean> AnalyticsEnabled, final int fieldId ) {
		// Returning true makes the base class schedule a rebind.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onClick(final int sourceId , final View callbackArg_0) {
		// localize variables for thread safety
		final FensaLioViewModel viewModel = mViewModel;
		// sourceId is not checked because only one click callback exists; without a model the tap
		// does nothing.
		if (viewModel != null) {
			viewModel.navigateToDetails();
		}
	}

	@Override
	public final void onCheckedChanged(final int sourceId , final CompoundButton callbackArg_0, final boolean callbackArg_1) {
		// localize variables for thread safety
		final FensaLioViewModel viewModel = mViewModel;
		if (viewModel != null) {
			// Forwards the new checked state to the model; the Switch is set from LiveData again
			// only on a later pass with a 0x7 bit set.
			viewModel.setAnalyticsPermission(callbackArg_1);
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		final FensaLioViewModel viewModel = mViewModel;
		// Example: setViewModel gives 0x2, so 0x7 & 0x2 re-registers to the new model's LiveData
		// and updates the switch, while 0x2 & 0x4 is 0 and the listeners are left as they were.
		final long enabledDirtyFlags = 0x7L & dirtyFlags;
		boolean analyticsEnabledValue = false;
		if (enabledDirtyFlags != 0L) {
			// viewModel.analyticsEnabled
			LiveData<Boolean> analyticsEnabled;
			if (viewModel != null) {
				analyticsEnabled = viewModel.getTrackingEnabled();
			} else {
				analyticsEnabled = null;
			}
			updateLiveDataRegistration(0, analyticsEnabled);
			// With no model, no LiveData or a null value, safeUnbox yields false and the switch
			// shows unchecked.
			analyticsEnabledValue = ViewDataBinding.safeUnbox(analyticsEnabled != null ? analyticsEnabled.getValue() : null);
		}
		if ((dirtyFlags & 0x4L) != 0L) {
			ViewUtils.setClickListener(this.mIconView, mCallback1);
			CheckedBindingAdapter.setListeners(this.mSwitch, mCallback2, null);
		}
		if (enabledDirtyFlags != 0L) {
			ViewUtils.setSwitchChecked(this.mSwitch, analyticsEnabledValue);
		}
	}
}
