/*
 * Binds an EmailViewModel to an extended form panel with a logo, caption, input field, error text,
 * confirm button, progress bar and extra spacing views. mDirtyFlags holds 0x1 for a status
 * LiveData change, 0x2 for a progress LiveData change, 0x4 for a new view model and 0x8 for a full
 * rebind. Setters and observer callbacks only set bits and request a rebind, and executeBindings
 * then snapshots and clears them under the lock. Mask 0xd refreshes the status-driven views, 0xe
 * refreshes the button width and progress bar, and 0x8 alone attaches the logo click listener that
 * calls goBack.
 */
package app.ui.binding4;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.google.android.material.button.MaterialButton;

import app.adapters.ColorStateLists;
import app.buttonstate.ButtonVisibilityState;
import callback.ClickListener;
import app.ui.binding2.ViewUtils;
import app.email.EmailViewModel;
import app.emailstate.EmailStatus;
import app.res.BindingFlags;
import app.resource.DimenIds;
import app.ids2.ViewIds;

public class FormPanelExtendedBindingImpl extends EditDialogBinding implements ClickListener.ClickHandler {

	/**
	 * Click wrapper with source id 1, attached to logoView during a full rebind; taps come back
	 * through onClick.
	 */
	private final View.OnClickListener mCallback21;

	// Include Layouts
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	/**
	 * Places the untagged spacing and title views in slots 7–16; slots 0–6 come from the views'
	 * binding tags.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	// Dirty flags
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.FORM_TOP_SPACE, 7);
		sViewsWithIds.put(ViewIds.FORM_START_SPACE, 8);
		sViewsWithIds.put(ViewIds.FORM_END_SPACE, 9);
		sViewsWithIds.put(ViewIds.FORM_PROGRESS_SPACE, 10);
		sViewsWithIds.put(ViewIds.FORM_BUTTON_SPACE, 11);
		sViewsWithIds.put(ViewIds.FORM_INPUT_SPACE, 12);
		sViewsWithIds.put(ViewIds.FORM_TITLE, 13);
		sViewsWithIds.put(ViewIds.FORM_TITLE_SPACE, 14);
		sViewsWithIds.put(ViewIds.FORM_FOOTER_SPACE, 15);
		sViewsWithIds.put(ViewIds.FORM_BOTTOM_SPACE, 16);
	}

	public FormPanelExtendedBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		// Collects 17 slots, covering the largest index, 16, used below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 17, INCLUDES, sViewsWithIds));
	}

	private FormPanelExtendedBindingImpl( @NonNull final DataBindingComponent bindingComponent, @NonNull final View root,
			final Object[] bindings ) {
		// The 2 is the number of observed LiveData slots, 0 for status and 1 for progress. Every
		// base field receives a view; slots 12 and 15 hold the FORM_INPUT_SPACE and
		// FORM_FOOTER_SPACE views.
		super(bindingComponent, root, 2,
				(ImageView) bindings[1],
				(MaterialButton) bindings[5],
				(Space) bindings[16],
				(TextView) bindings[13],
				(Space) bindings[14],
				(EditText) bindings[3],
				(TextView) bindings[4],
				(PercentSizeSpace) bindings[8],
				(PercentSizeSpace) bindings[9],
				(ProgressBar) bindings[6],
				(PercentSizeSpace) bindings[10],
				(ScrollView) bindings[0],
				(TextView) bindings[2],
				(Space) bindings[12],
				(PercentSizeSpace) bindings[11],
				(PercentSizeSpace) bindings[7],
				(Space) bindings[15]
		);
		// This all-ones value is replaced by invalidateAll at the end of the constructor with just
		// 0x8.
		mDirtyFlags = 0xffffffffffffffffL;
		this.logoView.setTag(null);
		this.confirmButton.setTag(null);
		this.inputField.setTag(null);
		this.errorText.setTag(null);
		this.progressBar.setTag(null);
		this.contentScroll.setTag(null);
		this.captionText.setTag(null);
		setRootTag(root);
		// listeners
		mCallback21 = new ClickListener( this, 1 );

		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs; 0x8 falls inside both 0xd and 0xe, so every view is
			// refreshed and the listener is set again.
			mDirtyFlags = 0x8L;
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
	public void setViewModel( @Nullable final EmailViewModel ViewModel) {
		this.mViewModel = ViewModel;
		synchronized (this) {
			// 0x4 is covered by 0xd and 0xe, so both LiveData values are re-read and re-observed,
			// but the click listener stays as it was because only 0x8 sets it.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BindingFlags.VIEW_MODEL);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, @Nullable final Object object,
			final int fieldId ) {
		switch (localFieldId) {
			case 0 :
				return onChangeStatus((LiveData<EmailStatus>) object, fieldId);
			case 1 :
				return onChangeMetaData((LiveData<ButtonVisibilityState>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeStatus(final LiveData<EmailStatus> Status, final int fieldId ) {
		// Only a whole-value change counts; returning true makes the base class schedule a rebind.
		if (fieldId == BindingFlags.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeMetaData(final LiveData<ButtonVisibilityState> MetaData, final int fieldId ) {
		if (fieldId == BindingFlags.ALL) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onClick(final int sourceId , final View callbackArg_0) {
		// localize variables for thread safety
		final EmailViewModel viewModel = mViewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;

		// sourceId is ignored because there is only one click callback; without a model the tap is
		// dropped.
		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {
			viewModel.goBack();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Reading and clearing together under the lock keeps any bit set during this pass for
			// the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// localize variables for thread safety
		final EmailViewModel viewModel = mViewModel;
		int errorColorId = 0;
		int errorTextId;
		int errorVisibility;
		int hintId;
		int progressBarVisibility;
		float buttonWidth;
		int inputVisibility;
		int captionId;
		int errorColor;
		int buttonTextId;

		// Example: a progress-only change gives 0x2, so 0x2 & 0xd is 0 and status is skipped,
		// while 0x2 & 0xe is nonzero and the width and progress bar are recomputed.
		if ((dirtyFlags & 0xfL) != 0L) {
			final long statusDirtyFlags = dirtyFlags & 0xdL;
			if (statusDirtyFlags != 0L) {
				// viewModel.status
				LiveData<EmailStatus> status;
				if (viewModel != null) {
					status = viewModel.getStatus();
				} else {
					status = null;
				}
				// Re-observes the current model's status LiveData; a null argument, when there is
				// no model, drops the earlier observation.
				updateLiveDataRegistration(0, status);
				EmailStatus statusValue;
				if (status != null) {
					statusValue = status.getValue();
				} else {
					statusValue = null;
				}
				Integer statusErrorTextId;
				boolean statusIsInputVisible;
				Integer statusButtonTextId;
				boolean statusIsErrorVisible;
				Integer statusHintId;
				if (statusValue != null) {
					statusErrorTextId = statusValue.getErrorTextId();
					statusIsInputVisible = statusValue.isInputVisible();
					captionId = statusValue.getCaptionId();
					statusButtonTextId = statusValue.getButtonTextId();
					errorColorId = statusValue.getErrorColorId();
					statusIsErrorVisible = statusValue.isErrorVisible();
					statusHintId = statusValue.getHintId();
				} else {
					statusIsInputVisible = false;
					captionId = 0;
					statusIsErrorVisible = false;
					statusHintId = null;
					statusErrorTextId = null;
					statusButtonTextId = null;
				}
				if (statusDirtyFlags != 0L) {
					dirtyFlags |= statusIsInputVisible ? 0x800L : 0x400L;
				}
				if ((dirtyFlags & 0xdL) != 0L) {
					dirtyFlags |= statusIsErrorVisible ? 0x20L : 0x10L;
				}
				errorTextId = ViewDataBinding.safeUnbox(statusErrorTextId);
				// INVISIBLE keeps the error's space in the layout; it switches to VISIBLE only
				// when isErrorVisible is true.
				errorVisibility = View.INVISIBLE;
				if (statusIsInputVisible) {
					inputVisibility = View.VISIBLE;
				} else {
					inputVisibility = View.INVISIBLE;
				}
				buttonTextId = ViewDataBinding.safeUnbox(statusButtonTextId);
				// Colour id 0 gives colour int 0, fully transparent, without a resource lookup.
				errorColor = errorColorId != 0 ? ContextCompat.getColor(getRoot().getContext(), errorColorId) : 0;
				if (statusIsErrorVisible) {
					errorVisibility = View.VISIBLE;
				}
				hintId = ViewDataBinding.safeUnbox(statusHintId);
			} else {
				// These placeholders are never applied, since the view writes below check the same
				// 0xd mask that was zero here.
				errorTextId = 0;
				errorColor = 0;
				hintId = 0;
				errorVisibility = 0;
				inputVisibility = 0;
				captionId = 0;
				buttonTextId = 0;
			}
			final long progressDirtyFlags = dirtyFlags & 0xeL;
			if (progressDirtyFlags != 0L) {
				// viewModel.progress
				LiveData<ButtonVisibilityState> progress;
				if (viewModel != null) {
					progress = viewModel.getProgress();
				} else {
					progress = null;
				}
				updateLiveDataRegistration(1, progress);
				ButtonVisibilityState progressValue;
				if (progress != null) {
					progressValue = progress.getValue();
				} else {
					progressValue = null;
				}
				boolean progressBarVisible;
				boolean buttonTextVisible;
				if (progressValue != null) {
					progressBarVisible = progressValue.isProgressBarVisible();
					buttonTextVisible = progressValue.isButtonTextVisible();
				} else {
					progressBarVisible = false;
					buttonTextVisible = false;
				}
				if (progressDirtyFlags != 0L) {
					dirtyFlags |= progressBarVisible ? 0x200L : 0x100L;
				}
				if ((dirtyFlags & 0xeL) != 0L) {
					dirtyFlags |= buttonTextVisible ? 0x80L : 0x40L;
				}
				// GONE frees the progress bar's space when hidden, unlike the INVISIBLE used for
				// the input and error.
				progressBarVisibility = progressBarVisible ? View.VISIBLE : View.GONE;
				Resources resources;
				int buttonWidthId;
				// The flag only selects which dimension resource becomes the button width; a null
				// progress value selects the without-text width.
				if (buttonTextVisible) {
					resources = confirmButton.getResources();
					buttonWidthId = DimenIds.BUTTON_WIDTH_WITH_TEXT;
				} else {
					resources = confirmButton.getResources();
					buttonWidthId = DimenIds.BUTTON_WIDTH_WITHOUT_TEXT;
				}
				buttonWidth = resources.getDimension(buttonWidthId);
			} else {
				progressBarVisibility = 0;
				buttonWidth = 0.0F;
			}
		} else {
			inputVisibility = 0;
			errorTextId = 0;
			buttonTextId = 0;
			hintId = 0;
			errorColor = 0;
			captionId = 0;
			errorVisibility = 0;
			progressBarVisibility = 0;
			buttonWidth = 0.0F;
		}

		// Runs only on a full rebind; invalidateAll is the only place that sets 0x8.
		if ((dirtyFlags & 0x8L) != 0L) {
			ViewUtils.setClickListener(this.logoView, this.mCallback21);
		}
		if ((dirtyFlags & 0xdL) != 0L) {
			// An id of 0 becomes null text or hint, so the view is cleared rather than resource 0
			// being looked up.
			this.confirmButton.setText(buttonTextId != 0 ? this.confirmButton.getResources().getText(buttonTextId) : null);
			this.inputField.setHint(hintId != 0 ? this.inputField.getResources().getText(hintId) : null);
			this.inputField.setVisibility(inputVisibility);
			this.errorText.setText(errorTextId != 0 ? this.errorText.getResources().getText(errorTextId) : null);
			this.errorText.setTextColor(errorColor);
			this.errorText.setVisibility(errorVisibility);
			this.captionText.setText(captionId != 0 ? this.captionText.getResources().getText(captionId) : null);
			// setBackgroundTintList is available on View only from API 21, so earlier devices keep
			// the default tint.
			if (ViewDataBinding.getBuildSdkInt() >= 21) {
				this.inputField.setBackgroundTintList(ColorStateLists.fromColor(errorColor));
			}
		}
		if ((dirtyFlags & 0xeL) != 0L) {
			ViewUtils.setConstrainedWidth(this.confirmButton, buttonWidth);
			this.progressBar.setVisibility(progressBarVisibility);
		}
	}
}
