/*
 * Exposes the views of a toolbar-and-form layout for stream settings and inflates that layout
 * through the data binding library. The constructor stores the nine views it is handed, and the
 * subclass picks them from the inflated array. The subclass also implements setViewModel to keep a
 * TwitchStreamSettingsViewModel in mViewModel and rebind.
 */
package app.databinding.generated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView;
import com.zalsalin.dolbyon.livestream.common.view.DisabledEditTextView;
import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;
import app.livestream.twitch.TwitchStreamSettingsViewModel;
import app.ids2.LayoutIds;

public abstract class ToolbarFormBinding extends ViewDataBinding {
	public final ContentChangesActionToolbarView actionToolbar;
	public final ConstraintLayout rootLayout;
	public final StreamTargetHeaderView streamTargetHeader;
	public final DisabledEditTextView firstField;
	public final LinearLayout fieldsLayout;
	public final Space spaceBottom;
	public final Space spaceTop;
	public final DisabledEditTextView secondField;
	public final DisabledEditTextView thirdField;
	/**
	 * Set only through the subclass's setViewModel and null until then; the subclass's click and
	 * bind code checks for null before using it.
	 */
	protected TwitchStreamSettingsViewModel mViewModel;
	protected ToolbarFormBinding(Object _bindingComponent, View _root, int _localFieldCount
		, DisabledEditTextView firstField
		, LinearLayout fieldsLayout
		, ConstraintLayout rootLayout
		, Space spaceTop
		, Space spaceBottom
		, DisabledEditTextView secondField
		, DisabledEditTextView thirdField
		, StreamTargetHeaderView streamTargetHeader
		, ContentChangesActionToolbarView actionToolbar
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.firstField = firstField;
		this.fieldsLayout = fieldsLayout;
		this.rootLayout = rootLayout;
		this.spaceTop = spaceTop;
		this.spaceBottom = spaceBottom;
		this.secondField = secondField;
		this.thirdField = thirdField;
		this.streamTargetHeader = streamTargetHeader;
		this.actionToolbar = actionToolbar;
	}

	public static app.databinding.generated.ToolbarFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static app.databinding.generated.ToolbarFormBinding inflate(LayoutInflater inflater,
		ViewGroup root, boolean attachToRoot, Object component) {
		// Builds the binding for LayoutIds.toolbarForm; the cast relies on that layout being
		// registered to this binding type.
		return (app.databinding.generated.ToolbarFormBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.toolbarForm, root, attachToRoot, component);
	}
	public abstract void setViewModel(TwitchStreamSettingsViewModel viewModel);
}
