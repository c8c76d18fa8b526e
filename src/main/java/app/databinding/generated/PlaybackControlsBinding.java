/*
 * Abstract base that keeps fourteen views of the noise reduction layout and the current view
 * model. A subclass passes the views into the constructor and implements setViewModel.
 * getViewModel reads only the protected viewModel field, so that implementation has to store its
 * argument there. inflate chooses the layout and casts whatever binding the framework creates for
 * it. setVariable routes the viewModel variable to the subclass setter.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.zalsalin.sessions.common.widget.slider.AnimatedSliderView;
import app.ids2.LayoutIds;
import app.livestream.noisereduction.LivestreamNoiseReductionViewModel;

/**
 * Views of the live stream noise reduction layout, under the names its screen reads them by, plus
 * the view model that drives them. The player is the playerView, the slider and its value the
 * slider and labelText, the two labels the titleText and subtitleText of the layout.
 */
public abstract class PlaybackControlsBinding extends ViewDataBinding {
	@NonNull
	public final ImageView cancelButton;
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final TextView positionText;
	@NonNull
	public final TextView primaryLabel;
	@NonNull
	public final ImageView noiseReductionButton;
	@NonNull
	public final TextView durationText;
	@NonNull
	public final ImageView fullscreenButton;
	@NonNull
	public final TextView secondaryLabel;
	@NonNull
	public final ImageView playPauseButton;
	@NonNull
	public final PlayerView noiseReductionPlayer;
	@NonNull
	public final SeekBar seekBar;
	@NonNull
	public final View divider;
	@NonNull
	public final AnimatedSliderView progressSlider;
	@NonNull
	public final TextView sliderValueText;
	@Nullable
	protected LivestreamNoiseReductionViewModel viewModel;

	/** Parameter order is the order in which the subclass passes the views-array entries. */
	protected PlaybackControlsBinding(Object bindingComponent, View root, int localFieldCount
		, ImageView cancelButton
		, ConstraintLayout rootLayout
		, TextView positionText
		, TextView primaryLabel
		, ImageView noiseReductionButton
		, TextView durationText
		, ImageView fullscreenButton
		, TextView secondaryLabel
		, TextView descriptionText
		, ImageView playPauseButton
		, PlayerView noiseReductionPlayer
		, SeekBar seekBar
		, View divider
		, View separator
		, AnimatedSliderView progressSlider
		, TextView sliderValueText
	) {
		// localFieldCount goes to the base class unchanged; it is the number of observed fields
		// the subclass tracks.
		super(bindingComponent, root, localFieldCount);
		this.cancelButton = cancelButton;
		this.rootLayout = rootLayout;
		this.positionText = positionText;
		this.primaryLabel = primaryLabel;
		this.noiseReductionButton = noiseReductionButton;
		this.durationText = durationText;
		this.fullscreenButton = fullscreenButton;
		this.secondaryLabel = secondaryLabel;
		this.playPauseButton = playPauseButton;
		this.noiseReductionPlayer = noiseReductionPlayer;
		this.seekBar = seekBar;
		this.divider = divider;
		this.progressSlider = progressSlider;
		this.sliderValueText = sliderValueText;
	}

	@NonNull
	public static PlaybackControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component and casts the result, so the layout id must map to a
		// subclass of this type or the cast throws ClassCastException.
		return (PlaybackControlsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentLiveStreamNoiseReduction, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * getViewModel reads only the viewModel field, so an implementation has to store the argument
	 * there for it to be seen.
	 */
	public abstract void setViewModel(@Nullable LivestreamNoiseReductionViewModel viewModel);

	@Nullable
	public LivestreamNoiseReductionViewModel getViewModel() {
		return viewModel;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Only BR.viewModel is handled. Other ids return false without touching the binding, and a
		// value of another type fails the cast.
		if (variableId != app.ids2.BR.viewModel) return false;
		setViewModel((LivestreamNoiseReductionViewModel) variable);
		return true;
	}
}
