/*
 * Declares the sixteen final view fields of the filter overlay layout, six of them checkboxes,
 * together with a protected LibraryViewModel that concrete subclasses read when binding. The
 * static inflate methods build the binding for LayoutIds.fragmentLibraryFiltersOverlay through
 * ViewDataBinding.inflateInternal. setVariable routes the generic BR.viewModel id to the abstract
 * setViewModel.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.google.android.material.button.MaterialButton;

import io.alterac.blurkit.BlurLayout;

import app.library.container.LibraryViewModel;
import app.ids2.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class PlaybackSettingsBinding extends ViewDataBinding {

	public final BlurLayout blurLayout;

	public final MaterialButton actionButton;

	public final CheckBox audioCheckBox;

	public final CheckBox visualizationCheckBox;

	public final TextView clearFilterText;

	public final CheckBox favoriteCheckBox;

	public final CheckBox hashtagsCheckBox;

	public final CheckBox losslessCheckBox;

	public final ImageView backButton;

	public final PercentSizeSpace percentSpace1;

	public final PercentSizeSpace percentSpace2;

	public final PercentSizeSpace percentSpace3;

	public final PercentSizeSpace percentSpace4;

	public final TextView titleText;

	public final TextView subtitleText;

	public final CheckBox videoCheckBox;

	/**
	 * Starts as null; in the subclasses shown here only setViewModel writes it.
	 */
	protected LibraryViewModel viewModel;

	/**
	 * Stores the views a subclass has already located, one field per parameter in order;
	 * localFieldCount goes to the base class as the number of observable fields the subclass
	 * tracks.
	 */
	protected PlaybackSettingsBinding(Object bindingComponent, View root, int localFieldCount,
			BlurLayout blurLayout, MaterialButton actionButton, CheckBox audioCheckBox,
			CheckBox visualizationCheckBox, TextView clearFilterText, CheckBox favoriteCheckBox,
			CheckBox hashtagsCheckBox, CheckBox losslessCheckBox, ImageView backButton,
			PercentSizeSpace percentSpace1, PercentSizeSpace percentSpace2,
			PercentSizeSpace percentSpace3, PercentSizeSpace percentSpace4, TextView titleText,
			TextView subtitleText, CheckBox videoCheckBox) {
		super(bindingComponent, root, localFieldCount);
		this.blurLayout = blurLayout;
		this.actionButton = actionButton;
		this.audioCheckBox = audioCheckBox;
		this.visualizationCheckBox = visualizationCheckBox;
		this.clearFilterText = clearFilterText;
		this.favoriteCheckBox = favoriteCheckBox;
		this.hashtagsCheckBox = hashtagsCheckBox;
		this.losslessCheckBox = losslessCheckBox;
		this.backButton = backButton;
		this.percentSpace1 = percentSpace1;
		this.percentSpace2 = percentSpace2;
		this.percentSpace3 = percentSpace3;
		this.percentSpace4 = percentSpace4;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.videoCheckBox = videoCheckBox;
	}

	/**
	 * Shorthand for the four-argument form, with DataBindingUtil.getDefaultComponent() as the component.
	 */
	public static PlaybackSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static PlaybackSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		// inflateInternal inflates the layout and returns the binding created for it; the cast
		// requires that binding to be a PlaybackSettingsBinding and throws ClassCastException
		// otherwise.
		return (PlaybackSettingsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentLibraryFiltersOverlay, root, attachToRoot, component);
	}

	/**
	 * In the subclasses shown, this stores the model, sets dirty bit 0x2 and requests a rebind.
	 */
	public abstract void setViewModel(LibraryViewModel viewModel);

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Any other id returns false and changes nothing; a matching id with a value that is not a
		// LibraryViewModel throws ClassCastException in the cast below, while null passes through.
		if (app.ids2.BR.viewModel != variableId) return false;
		setViewModel((LibraryViewModel) variable);
		return true;
	}
}
