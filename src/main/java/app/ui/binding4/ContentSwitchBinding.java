/*
 * Declares the abstract data binding for a settings row that shows an icon, title, subtitle,
 * caption and a Switch, with a FensaLioViewModel as its only layout variable. Concrete subclasses
 * receive the already located views through the constructor, hold the model in mViewModel and
 * decide how it reaches the views. inflate builds one of them from LayoutIds.legalNoticesAnalytics
 * through the library's inflateInternal, and setVariable routes the generic variable id to the
 * typed setViewModel.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.settings.analytics.FensaLioViewModel;
import app.ids2.LayoutIds;

public abstract class ContentSwitchBinding extends ViewDataBinding {
	/**
	 * Current layout variable, written by the subclasses' setViewModel and read there when views
	 * are bound or callbacks fire, so it is null until a model is set.
	 */
	protected FensaLioViewModel mViewModel;

	@NonNull
	public final PercentSizeSpace mSpacerView;

	@NonNull
	public final PercentSizeSpace mStartSpace;

	@NonNull
	public final PercentSizeSpace mTopSpace;

	@NonNull
	public final PercentSizeSpace mEndSpace;

	@NonNull
	public final PercentSizeSpace mBottomSpace;

	@NonNull
	public final PercentSizeSpace mSideSpace;

	@NonNull
	public final Space mHintSpace;

	@NonNull
	public final ConstraintLayout mRootLayout;

	@NonNull
	public final Switch mSwitch;

	@NonNull
	public final TextView mCaptionView;

	/**
	 * The parameter order differs from the field declaration order, so a subclass must pass views
	 * in exactly this sequence; mSpacer ends up in mSpacerView, and _localFieldCount is the number
	 * of observable slots the subclass will register.
	 */
	protected ContentSwitchBinding( final Object _bindingComponent, final View _root, final int _localFieldCount,
									final ImageView mIconView, final PercentSizeSpace mStartSpace,
									final PercentSizeSpace mEndSpace, final TextView mTitleView,
									final PercentSizeSpace mTopSpace, final Space mHintSpace, final PercentSizeSpace mBottomSpace,
									final PercentSizeSpace mSideSpace, final ConstraintLayout mRootLayout,
									final TextView mSubtitleView, final TextView mCaptionView, final PercentSizeSpace mSpacer,
									final Switch mSwitch
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.mIconView = mIconView;
		this.mStartSpace = mStartSpace;
		this.mEndSpace = mEndSpace;
		this.mTitleView = mTitleView;
		this.mTopSpace = mTopSpace;
		this.mHintSpace = mHintSpace;
		this.mBottomSpace = mBottomSpace;
		this.mSideSpace = mSideSpace;
		this.mRootLayout = mRootLayout;
		this.mSubtitleView = mSubtitleView;
		this.mCaptionView = mCaptionView;
		this.mSpacerView = mSpacer;
		this.mSwitch = mSwitch;
	}

	@NonNull
	public final ImageView mIconView;

	@NonNull
	public final TextView mTitleView;

	@NonNull
	public final TextView mSubtitleView;

	/**
	 * The subclasses in this package store the model, set a dirty bit and request a rebind; null
	 * is accepted.
	 */
	public abstract void setViewModel(@Nullable final FensaLioViewModel ViewModel);
	public static ContentSwitchBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		// Uses the process-wide default binding component from DataBindingUtil.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ContentSwitchBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
@Nullable final Object component
) {
		// The cast holds only if LayoutIds.legalNoticesAnalytics inflates through a generated binding of this
		// type.
		return (ContentSwitchBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.legalNoticesAnalytics, root, attachToRoot, component);
	}

	/**
	 * Sets the layout's viewModel variable by its id; other ids are not this layout's.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			// A null variable reaches setViewModel unchanged, while an object of any other type
			// throws ClassCastException at this cast.
			setViewModel((FensaLioViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
