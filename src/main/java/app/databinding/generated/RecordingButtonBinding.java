/*
 * Declares the views of the recording-button layout as public fields, together with the
 * SoundcheckRecordViewModel variable, and inflates that layout through the data binding library.
 * The constructor only stores the ten views it is given, and the subclass picks them from the
 * inflated view array. setVariable accepts BR.viewModel alone and forwards it to the abstract
 * setViewModel, which the subclass implements to store the model and rebind.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton;
import com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton;
import app.ids2.LayoutIds;
import soundcheck.SoundcheckRecordViewModel;

public abstract class RecordingButtonBinding extends ViewDataBinding {
	public final MorphingRecordingButton morphingButton;
	public final PulsingClippingButton recordButton;
	public final TextView statusText;
	public final TextView timerText;
	public final Guideline guideline;
	public final View backgroundView;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView hintText;
	public final TextView durationText;
	/**
	 * Written by the subclass's setViewModel; getViewModel returns it as it is, which is null
	 * before any view model is set.
	 */
	protected SoundcheckRecordViewModel mViewModel;
	protected RecordingButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
		, PulsingClippingButton recordButton
		, TextView statusText
		, TextView timerText
		, MorphingRecordingButton morphingButton
		, View backgroundView
		, TextView titleText
		, TextView subtitleText
		, TextView hintText
		, TextView durationText
		, Guideline guideline
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.morphingButton = morphingButton;
		this.recordButton = recordButton;
		this.statusText = statusText;
		this.timerText = timerText;
		this.guideline = guideline;
		this.backgroundView = backgroundView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
		this.durationText = durationText;
	}

	public static app.databinding.generated.RecordingButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static app.databinding.generated.RecordingButtonBinding inflate(LayoutInflater inflater,
		ViewGroup root, boolean attachToRoot, Object component) {
		// Builds the concrete binding for LayoutIds.recordingButton; with attachToRoot true the
		// inflated view is added to root.
		return (app.databinding.generated.RecordingButtonBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.recordingButton, root, attachToRoot, component);
	}
	public abstract void setViewModel(SoundcheckRecordViewModel viewModel);

	public SoundcheckRecordViewModel getViewModel() {
		return mViewModel;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The cast below expects a SoundcheckRecordViewModel or null for this id; any other type
		// throws ClassCastException.
		if (variableId != app.ids2.BR.viewModel) return false;
		setViewModel((SoundcheckRecordViewModel) variable);
		return true;
	}
}
