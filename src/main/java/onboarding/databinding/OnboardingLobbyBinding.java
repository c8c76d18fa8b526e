/*
 * Declares the lobby screen's view references and its view model slot, while a subclass such as
 * OnboardingLobbyBinding2 fills the references from the inflated layout and implements
 * setViewModel. The inflate methods inflate LayoutIds.onboardingLobby through ViewDataBinding,
 * which returns the binding for that layout. Callers then set the view model so the buttons have
 * somewhere to report their clicks.
 */
package onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;

import app.ids2.LayoutIds;
import onboarding.lobby.OnboardingLobbyViewModel;

/**
 * The binding of the onboarding lobby layout: the intro clip's player, the overlay, animation and
 * labels that fade in over it, its buttons, and the guidelines the safe insets move.
 */
public abstract class OnboardingLobbyBinding extends ViewDataBinding {

    public final Guideline endGuideline;

    public final LottieAnimationView onboardingAnimationView;

    public final View onboardingBlackOverlay;

    public final TextView onboardingBottomLabel;

    public final Button onboardingButton;

    public final TextView onboardingCenterLabel;

    public final ConstraintLayout onboardingLobbyRootView;

    public final ImageView onboardingMuteButton;

    public final TextView onboardingSkipButton;

    public final PlayerView playerView;

    public final Guideline startGuideline;

    public final Guideline topGuideline;

    /**
     * Written only by the subclass's setViewModel; OnboardingLobbyBinding2 reads it when a click
     * arrives, so while it is null the buttons do nothing.
     */
    protected OnboardingLobbyViewModel mViewModel;

    /**
     * The views arrive already cast from the mapped bindings array; the superclass gets the
     * component, the root and the count of observed local fields, which OnboardingLobbyBinding2
     * passes as 0.
     */
    protected OnboardingLobbyBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline endGuideline, LottieAnimationView onboardingAnimationView, View onboardingBlackOverlay, TextView onboardingBottomLabel, Button onboardingButton, TextView onboardingCenterLabel, ConstraintLayout onboardingLobbyRootView, ImageView onboardingMuteButton, TextView onboardingSkipButton, PlayerView playerView, Guideline startGuideline, Guideline topGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endGuideline = endGuideline;
        this.onboardingAnimationView = onboardingAnimationView;
        this.onboardingBlackOverlay = onboardingBlackOverlay;
        this.onboardingBottomLabel = onboardingBottomLabel;
        this.onboardingButton = onboardingButton;
        this.onboardingCenterLabel = onboardingCenterLabel;
        this.onboardingLobbyRootView = onboardingLobbyRootView;
        this.onboardingMuteButton = onboardingMuteButton;
        this.onboardingSkipButton = onboardingSkipButton;
        this.playerView = playerView;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
    }

    /**
     * In OnboardingLobbyBinding2 this stores the model and requests a rebind without rewiring the
     * listeners, which read the field on each click.
     */
    public abstract void setViewModel(@Nullable OnboardingLobbyViewModel viewModel);

    @Nullable
    public OnboardingLobbyViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static OnboardingLobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OnboardingLobbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding object for it.
        return ViewDataBinding.<OnboardingLobbyBinding>inflateInternal(inflater, LayoutIds.onboardingLobby, root, attachToRoot, component);
    }
}
