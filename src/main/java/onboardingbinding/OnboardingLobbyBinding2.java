/*
 * Connects the lobby layout's views to the base binding's fields and routes taps on its three
 * buttons to the view model. The constructor maps the inflated views into a 12-slot array, hands
 * them to the superclass and calls invalidateAll. The rebind that follows installs one listener
 * per button, each carrying a source id that onClick switches on. Setting the view model only
 * stores it and marks a flag, since the listeners read mViewModel when a click arrives.
 */
package onboardingbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.R;

import app.ids2.BR;
import callback.ClickListener;
import onboarding.databinding.OnboardingLobbyBinding;
import onboarding.lobby.OnboardingLobbyViewModel;

/**
 * Binds fragment_onboarding_lobby: the continue, skip and mute buttons call the view model that
 * is set at the time of the click.
 */
public class OnboardingLobbyBinding2 extends OnboardingLobbyBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id take slots 4 to 11; slots 0 to 3 are the root and the three button views,
     * which the constructor casts from the same array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 4);
        sViewsWithIds.put(R.id.onboardingBlackOverlay, 5);
        sViewsWithIds.put(R.id.onboardingAnimationView, 6);
        sViewsWithIds.put(R.id.onboardingCenterLabel, 7);
        sViewsWithIds.put(R.id.onboardingBottomLabel, 8);
        sViewsWithIds.put(R.id.startGuideline, 9);
        sViewsWithIds.put(R.id.endGuideline, 10);
        sViewsWithIds.put(R.id.topGuideline, 11);
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // 0x1: viewModel, 0x2: null
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OnboardingLobbyBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private OnboardingLobbyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Guideline) bindings[10], (LottieAnimationView) bindings[6], (View) bindings[5], (TextView) bindings[8], (Button) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[0], (ImageView) bindings[3], (TextView) bindings[2], (PlayerView) bindings[4], (Guideline) bindings[9], (Guideline) bindings[11]);
        // The mapping step has already read these views' tags, so they are cleared.
        this.onboardingButton.setTag(null);
        this.onboardingLobbyRootView.setTag(null);
        this.onboardingMuteButton.setTag(null);
        this.onboardingSkipButton.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 are the cases onClick switches on: continue, skip and mute.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the flag that makes executeBindings attach the click listeners; assigning it
            // replaces any pending 0x1 instead of adding to it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set flag, including the initial all-ones value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is left unset and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((OnboardingLobbyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingLobbyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Only bit 0x1 is set, which executeBindings never tests, so the installed listeners
            // keep working and pick up the new model on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change made while binding runs is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.onboardingButton.setOnClickListener(mCallback1);
            this.onboardingSkipButton.setOnClickListener(mCallback2);
            this.onboardingMuteButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local, so the switch below works on one model even if setViewModel runs
        // meanwhile; with no model set, the click is dropped.
        OnboardingLobbyViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                viewModel.onContinueClicked();
                break;
            case 2:
                viewModel.onSkipButtonClicked();
                break;
            case 3:
                viewModel.toggleMuteState();
                break;
        }
    }
}
