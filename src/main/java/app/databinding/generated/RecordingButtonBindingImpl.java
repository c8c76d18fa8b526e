/*
 * Drives the recording-button screen from a SoundcheckRecordViewModel. The view model's state flow
 * sets the root background colour, the animated visibility of most views, the clipping look of the
 * record button and the timer text, and three clickable views call back into the view model.
 * Changes are recorded as bits in mDirtyFlags: 0x1 for a state emission, 0x2 for a new view model
 * and 0x4 for a full invalidate. executeBindings takes and clears those bits under the lock and
 * re-reads the whole state for any of them; it attaches listeners and insets only when 0x4 is set.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.resources.ColorResources;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import app.ui.view.ViewExtensionsKt;
import app.clipping.ClippingButtonKt;
import com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton;
import com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton;
import kotlinx.coroutines.flow.StateFlow;
import soundcheck.SoundcheckRecordViewModel;
import soundcheck.SoundcheckRecordViewState;

public class RecordingButtonBindingImpl extends RecordingButtonBinding implements ClickListener.ClickHandler {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Only the guideline is located by view id, in slot 11; slots 0 to 10 hold the root layout and
	 * the views this binding writes to.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.guideline, 11);
	}
	// views
	private final ConstraintLayout rootLayout;
	private final ImageView iconImage;
	// listeners
	private final View.OnClickListener morphClickListener;
	private final View.OnClickListener recordClickListener;
	private final View.OnClickListener stopClickListener;
	// property dirty flags
	private long mDirtyFlags = -1L;

	public RecordingButtonBindingImpl(DataBindingComponent _bindingComponent, View _root) {
		// Twelve slots: the root layout, ten bound views and the guideline.
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 12, sIncludes, sViewsWithIds));
	}
	private RecordingButtonBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
		// A local field count of 1 reserves observable id 0 for the state flow; the indexes pick
		// which view each base field receives, for example slot 3 becomes recordButton.
		super(_bindingComponent, _root, 1
			, (PulsingClippingButton) _views[3]
			, (TextView) _views[9]
			, (TextView) _views[8]
			, (MorphingRecordingButton) _views[10]
			, (View) _views[1]
			, (TextView) _views[7]
			, (TextView) _views[6]
			, (TextView) _views[5]
			, (TextView) _views[4]
			, (Guideline) _views[11]
		);
		this.statusText.setTag(null);
		this.timerText.setTag(null);
		this.backgroundView.setTag(null);
		this.durationText.setTag(null);
		this.hintText.setTag(null);
		this.iconImage = (ImageView) _views[2];
		this.iconImage.setTag(null);
		this.morphingButton.setTag(null);
		this.recordButton.setTag(null);
		this.rootLayout = (ConstraintLayout) _views[0];
		this.rootLayout.setTag(null);
		this.subtitleText.setTag(null);
		this.titleText.setTag(null);
		setRootTag(_root);
		// listeners
		this.morphClickListener = new ClickListener(this, 3);
		this.recordClickListener = new ClickListener(this, 1);
		this.stopClickListener = new ClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x4 lies inside mask 0x7, so the first pass both reads the state and runs the
				// one-time listener and inset block.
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
	 * Only changes reported under the catch-all field id mark the binding dirty.
	 */
	private boolean onChangeViewModelState(StateFlow<SoundcheckRecordViewState> ViewModelState, int fieldId) {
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
		// Only observable id 0, the view model's state flow, is used; other ids are unhandled.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelState((StateFlow) object, fieldId);
		}
		return false;
	}

	@Override
	public void setViewModel(SoundcheckRecordViewModel ViewModel) {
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
		switch(sourceId) {
			// Reads the state value at tap time and passes on its morphing-button state; if the
			// view model, its flow or the value is null, the tap is dropped.
			case 3: {
				// viewModel
				SoundcheckRecordViewModel viewModel = this.mViewModel;
				// viewModel != null
				boolean viewModelJavaLangObjectNull = false;
				// state
				StateFlow<SoundcheckRecordViewState> viewModelState = null;
				// state.value
				SoundcheckRecordViewState viewModelStateValue = null;
				// state != null
				boolean viewModelStateJavaLangObjectNull = false;



					viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModelState = viewModel.getState();

					viewModelStateJavaLangObjectNull = (viewModelState) != (null);
					if (viewModelStateJavaLangObjectNull) {

						viewModelStateValue = viewModelState.getValue();
						if (viewModelStateValue != null) {

							viewModel.onMorphButtonStateChanged(viewModelStateValue.getMorphingButtonState());
						}
					}
				}
				break;
			}
			// Cases 1 and 2 need only a non-null view model; with none set, the tap is ignored.
			case 1: {
				// viewModel != null
				boolean viewModelJavaLangObjectNull_1 = false;
				// viewModel
				SoundcheckRecordViewModel viewModel_1 = this.mViewModel;



					viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
				if (viewModelJavaLangObjectNull_1) {


					viewModel_1.cancelSoundcheckRecording();
				}
				break;
			}
			case 2: {
				// viewModel
				SoundcheckRecordViewModel viewModel_2 = this.mViewModel;
				// viewModel != null
				boolean viewModelJavaLangObjectNull_2 = false;



					viewModelJavaLangObjectNull_2 = (viewModel_2) != (null);
				if (viewModelJavaLangObjectNull_2) {


					viewModel_2.onCloseClick();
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
			// Copy-and-clear under the lock, so a change that arrives mid-pass sets new bits and
			// schedules another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0x0L;
		}
		// viewModel
		SoundcheckRecordViewModel viewModel = this.mViewModel;
		// state
		StateFlow<SoundcheckRecordViewState> viewModelState = null;
		// viewState.recording
		boolean viewModelStateRecording = false;
		// viewState.clipping
		boolean viewModelStateClipping = false;
		// viewState.soundcheckMessageVisible
		boolean viewModelStateSoundcheckMessageVisible = false;
		// viewState.noiseMessageVisible
		boolean viewModelStateNoiseMessageVisible = false;
		// viewState.closeButtonVisible
		boolean viewModelStateCloseButtonVisible = false;
		// state.value
		SoundcheckRecordViewState viewModelStateValue = null;
		// viewState.timerValue
		String viewModelStateTimerValue = null;
		// background color of the root layout
		int rootLayoutBackgroundColor = 0;


		// Example: after a state emission, dirtyFlags is 0x1; 0x1 & 0x7 is nonzero, so the state
		// is read and the views updated, and 0x1 & 0x4 is zero, so the listeners are not attached
		// again.
		if ((dirtyFlags & 0x7L) != 0) {

			if (viewModel != null) {
				// read viewModel.state
				viewModelState = viewModel.getState();
			}
			// Keeps local field 0 observing whichever flow the current view model exposes, or none
			// when it is null, so emissions come back through onChangeViewModelState.
			ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelState);

			if (viewModelState != null) {
				// read state.value
				viewModelStateValue = viewModelState.getValue();
			}

			// Without a state value, every visibility input stays false and the timer text stays
			// null, and those defaults are still applied below.
			if (viewModelStateValue != null) {
				// read viewState.noiseMessageVisible
				viewModelStateNoiseMessageVisible = viewModelStateValue.getNoiseMessageVisible();
				// read viewState.timerValue
				viewModelStateTimerValue = viewModelStateValue.getTimerValue();
				// read viewState.soundcheckMessageVisible
				viewModelStateSoundcheckMessageVisible = viewModelStateValue.getSoundcheckMessageVisible();
				// read viewState.closeButtonVisible
				viewModelStateCloseButtonVisible = viewModelStateValue.getCloseButtonVisible();
				// read viewState.recording
				viewModelStateRecording = viewModelStateValue.isRecording();
				// read viewState.clipping
				viewModelStateClipping = viewModelStateValue.isClipping();
			}
			if ((dirtyFlags & 0x7L) != 0) {
				if(viewModelStateRecording) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}

			// transparent while recording
			rootLayoutBackgroundColor = ViewDataBinding.getColorFromResource(this.rootLayout,
					viewModelStateRecording ? android.R.color.transparent : ColorResources.idleBackground);
		}
		// getColorFromResource resolves the colour against rootLayout's context, and the int is
		// wrapped in a drawable because setBackground takes a drawable.
		if ((dirtyFlags & 0x7L) != 0) {

			ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(rootLayoutBackgroundColor));
			// Views tied to recording (the record button, hint and duration) change visibility
			// with a 0 ms duration, while the close icon and the message texts use 200 ms.
			ViewExtensionsKt.setVisibleAnimated(this.iconImage, viewModelStateCloseButtonVisible, 200L);
			ClippingButtonKt.setClipping(this.recordButton, viewModelStateClipping);
			ViewExtensionsKt.setVisibleAnimated(this.recordButton, viewModelStateRecording, 0L);
			ViewExtensionsKt.setVisibleAnimated(this.statusText, viewModelStateNoiseMessageVisible, 200L);
			ViewExtensionsKt.setVisibleAnimated(this.timerText, viewModelStateNoiseMessageVisible, 200L);
			ViewExtensionsKt.setVisibleAnimated(this.titleText, viewModelStateSoundcheckMessageVisible, 200L);
			ViewExtensionsKt.setVisibleAnimated(this.subtitleText, viewModelStateSoundcheckMessageVisible, 200L);
			ViewExtensionsKt.setVisibleAnimated(this.hintText, viewModelStateRecording, 0L);
			TextViewBindingAdapter.setText(this.durationText, viewModelStateTimerValue);
			ViewExtensionsKt.setVisibleAnimated(this.durationText, viewModelStateRecording, 0L);
		}
		// Listeners and inset margins are applied only on a full invalidate; a state change alone
		// never attaches them again.
		if ((dirtyFlags & 0x4L) != 0) {

			ViewUtils.setClickListener(this.iconImage, this.recordClickListener);
			ViewUtils.setClickListener(this.recordButton, this.stopClickListener);
			ViewUtils.setClickListener(this.morphingButton, this.morphClickListener);
			ViewExtensionsKt.applyInsetMargins(this.backgroundView, true);
		}
	}
}
