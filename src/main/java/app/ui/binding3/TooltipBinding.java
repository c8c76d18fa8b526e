/*
 * Declares the views of a tooltip layout and a LibraryViewModel variable: a TooltipView, a content
 * frame, a label, a divider, seven image views, two constraint Groups and two Barriers, all final
 * and supplied by a subclass constructor. inflate builds the binding for LayoutIds.layoutId4
 * through ViewDataBinding.inflateInternal, and setVariable forwards BR.viewModel to the abstract
 * setViewModel.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView;

import app.library.container.LibraryViewModel;
import app.resource.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class TooltipBinding extends ViewDataBinding {

	public final TooltipView tooltipView;

	public final Barrier tailBarrier;

	public final FrameLayout contentFrame;

	public final ImageView secondaryButton;

	public final ImageView selectButton;

	public final ImageView exportButton;

	public final Group actionGroup;

	public final View divider;

	public final ImageView leadingButton;

	public final ImageView entryIcon;

	public final Group activeGroup;

	public final ImageView mutedIcon;

	public final TextView label;

	public final ImageView actionButton;

	public final Barrier bottomBarrier;

	protected LibraryViewModel viewModel;

	/**
	 * Parameters are stored by position, and most names differ from their fields: leftIcon fills
	 * secondaryButton, rightIcon selectButton, centerIcon exportButton, leftGroup actionGroup,
	 * topIcon leadingButton, bottomIcon entryIcon, rightGroup activeGroup, badgeIcon mutedIcon and
	 * closeIcon actionButton.
	 */
	protected TooltipBinding(Object component, View root, int localFieldCount,
			TooltipView tooltipView, Barrier tailBarrier, FrameLayout contentFrame,
			ImageView leftIcon, ImageView rightIcon, ImageView centerIcon, Group leftGroup,
			View divider, ImageView topIcon, ImageView bottomIcon, Group rightGroup,
			ImageView badgeIcon, TextView label, ImageView closeIcon, Barrier bottomBarrier) {
		super(component, root, localFieldCount);
		this.tooltipView = tooltipView;
		this.tailBarrier = tailBarrier;
		this.contentFrame = contentFrame;
		this.secondaryButton = leftIcon;
		this.selectButton = rightIcon;
		this.exportButton = centerIcon;
		this.actionGroup = leftGroup;
		this.divider = divider;
		this.leadingButton = topIcon;
		this.entryIcon = bottomIcon;
		this.activeGroup = rightGroup;
		this.mutedIcon = badgeIcon;
		this.label = label;
		this.actionButton = closeIcon;
		this.bottomBarrier = bottomBarrier;
	}

	/**
	 * Shorthand for the four-argument form, with DataBindingUtil.getDefaultComponent() as the component.
	 */
	public static TooltipBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static TooltipBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, Object component) {
		// The cast requires the binding built for layoutId4 to be a TooltipBinding, otherwise
		// ClassCastException.
		return (TooltipBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutId4, root, attachToRoot, component);
	}

	/**
	 * Left to the concrete subclass, which decides how the model is stored and when the views
	 * refresh.
	 */
	public abstract void setViewModel(LibraryViewModel viewModel);

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only BR.viewModel is accepted; other ids return false, and a value that is not a
		// LibraryViewModel throws ClassCastException in the cast below.
		if (app.ids2.BR.viewModel != variableId) return false;
		setViewModel((LibraryViewModel) variable);
		return true;
	}
}
