/*
 * Holds the onboarding video layout's views as final fields, which the implementing subclass
 * passes to the constructor once the views are found. The view model is kept in a protected field
 * that the subclass's setViewModel fills. Both inflate methods end in
 * ViewDataBinding.inflateInternal with the layout id from LayoutIds, which inflates the layout and
 * returns its concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.ids2.LayoutIds;
import app.onboarding.video.OnboardingVideoViewModel;

/**
 * The binding of the onboarding video layout: the looping video's player, the overlay that fades
 * over it, the skip and mute buttons, and the guidelines the safe insets move.
 */
public abstract class OnboardingVideoBinding extends ViewDataBinding {

    public final View onboardingBlackOverlay;

    public final Guideline onboardingEndGuideline;

    public final ImageView onboardingMuteButton;

    public final TextView onboardingSkipButton;

    public final Guideline onboardingStartGuideline;

    public final PlayerView onboardingVideoPlayerView;

    public final ConstraintLayout onboardingVideoRootView;

    /**
     * Protected so the subclass can store the model in setViewModel; getViewModel returns null
     * until a model is set.
     */
    protected OnboardingVideoViewModel mViewModel;

    /**
     * The subclass passes the views it mapped from the layout; the binding component, root and
     * local field count are handed on to ViewDataBinding.
     */
    protected OnboardingVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, View onboardingBlackOverlay, Guideline onboardingEndGuideline, ImageView onboardingMuteButton, TextView onboardingSkipButton, Guideline onboardingStartGuideline, PlayerView onboardingVideoPlayerView, ConstraintLayout onboardingVideoRootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onboardingBlackOverlay = onboardingBlackOverlay;
        this.onboardingEndGuideline = onboardingEndGuideline;
        this.onboardingMuteButton = onboardingMuteButton;
        this.onboardingSkipButton = onboardingSkipButton;
        this.onboardingStartGuideline = onboardingStartGuideline;
        this.onboardingVideoPlayerView = onboardingVideoPlayerView;
        this.onboardingVideoRootView = onboardingVideoRootView;
    }

    /**
     * Implemented by the subclass, which stores the model and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable OnboardingVideoViewModel viewModel);

    @Nullable
    public OnboardingVideoViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static OnboardingVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil as default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OnboardingVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is also added to root.
        return ViewDataBinding.<OnboardingVideoBinding>inflateInternal(inflater, LayoutIds.onboardingVideo, root, attachToRoot, component);
    }
}
