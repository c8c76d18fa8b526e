/*
 * Connects the onboarding video layout's views to the base binding's fields and sends taps on the
 * skip and mute buttons to the view model. As in the lobby binding, the constructor maps views
 * into a 7-slot array and invalidates. The first rebind attaches two listeners with ids 1 and 2,
 * and onClick reads mViewModel when a tap arrives.
 */
package onboardingbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.zalsalin.sessions.R;

import app.ids2.BR;
import callback.ClickListener;
import app.databinding.OnboardingVideoBinding;
import app.onboarding.video.OnboardingVideoViewModel;

/**
 * Binds fragment_onboarding_video: the skip and mute buttons call the view model that is set at
 * the time of the click.
 */
public class OnboardingVideoBinding2 extends OnboardingVideoBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id take slots 3 to 6; slots 0, 1 and 2 are the root, the skip label and the
     * mute icon.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onboardingVideoPlayerView, 3);
        sViewsWithIds.put(R.id.onboardingBlackOverlay, 4);
        sViewsWithIds.put(R.id.onboardingStartGuideline, 5);
        sViewsWithIds.put(R.id.onboardingEndGuideline, 6);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // 0x1: viewModel, 0x2: null
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnboardingVideoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OnboardingVideoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, so the slot indices here do
        // not run in sequence.
        super(bindingComponent, root, 0, (View) bindings[4], (Guideline) bindings[6], (ImageView) bindings[2], (TextView) bindings[1], (Guideline) bindings[5], (PlayerView) bindings[3], (ConstraintLayout) bindings[0]);
        this.onboardingVideoRootView.setTag(null);
        this.onboardingMuteButton.setTag(null);
        this.onboardingSkipButton.setTag(null);
        setRootTag(root);
        // Id 1 belongs to the skip button and id 2 to the mute button, matching the cases in
        // onClick.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 drives the listener setup in executeBindings; assigning rather than OR-ing
            // discards a pending view model flag, which binds nothing anyway.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((OnboardingVideoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingVideoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, so the listeners stay as installed and
            // use the new model on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under the lock keeps changes made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.onboardingSkipButton.setOnClickListener(mCallback1);
            this.onboardingMuteButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        OnboardingVideoViewModel viewModel = mViewModel;
        // With no model set, the tap is ignored.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                // Skipping is reported to the model as the demo video having finished.
                viewModel.onOnboardingDemoVideoFinished();
                break;
            case 2:
                viewModel.toggleMuteState();
                break;
        }
    }
}
