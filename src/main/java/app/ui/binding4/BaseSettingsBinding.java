/*
 * Holds the views of the main settings layout as public fields and declares the one viewModel
 * variable the layout binds. The static inflate methods hand LayoutIds.mainSettings to data
 * binding and return the concrete binding it creates for that layout. That subclass's constructor
 * passes in the views it found in the inflated hierarchy. Callers then supply the view model
 * through setViewModel or setVariable, and the subclass stores it and schedules a rebind.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import app.ids2.LayoutIds;
import app.settings.mainsettings.MainSettingsViewModel;

/**
 * @noinspection ALL
 */
public abstract class BaseSettingsBinding extends ViewDataBinding {
    @NonNull
    public final PercentSizeSpace bottomSpacer;
    @NonNull
    public final PercentSizeSpace centerSpacer;
    @NonNull
    public final ImageButton firstButton;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageButton secondButton;
    @NonNull
    public final ImageButton thirdButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SettingsViewBinding settingsView;
    @NonNull
    public final PercentSizeSpace sideSpacer;
    @NonNull
    public final PercentSizeSpace topSpacer;
    @NonNull
    public final PercentSizeSpace trailingSpacer;

    /**
     * Stores the views found in the inflated layout, with n passed unchanged to ViewDataBinding. A
     * subclass whose layout lacks a spacer passes null for it, so spacer fields can be null even
     * though they are annotated otherwise.
     */
    protected BaseSettingsBinding(Object object, View view, int n, PercentSizeSpace bottomSpacer, PercentSizeSpace centerSpacer, PercentSizeSpace sideSpacer, PercentSizeSpace topSpacer, ImageButton firstButton, LottieAnimationView animationView, ImageButton secondButton, ImageButton thirdButton, ConstraintLayout rootLayout, SettingsViewBinding settingsView, PercentSizeSpace trailingSpacer) {
        super(object, view, n);
        this.bottomSpacer = bottomSpacer;
        this.centerSpacer = centerSpacer;
        this.sideSpacer = sideSpacer;
        this.topSpacer = topSpacer;
        this.firstButton = firstButton;
        this.animationView = animationView;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.rootLayout = rootLayout;
        this.settingsView = settingsView;
        this.trailingSpacer = trailingSpacer;
    }

    @NonNull
    public static BaseSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the inflated root is added to parent. Parent may be null,
        // and then nothing is attached.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Inflates LayoutIds.mainSettings and casts the binding data binding builds for it to this
        // type. The binding component, which may be null, reaches that binding's constructor.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.mainSettings, parent, attachToParent, bindingComponent);
    }

    /**
     * Read at bind time and again on every click, so while it is null clicks do nothing and the
     * animation stays hidden.
     */
    @Nullable
    protected MainSettingsViewModel viewModel;

    /**
     * Implementations store vm, set a dirty bit and request a rebind instead of touching views
     * directly.
     */
    public abstract void setViewModel(@Nullable MainSettingsViewModel vm);

    /**
     * Sets the layout's viewModel variable by its id; other ids are not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel returns true. Null clears the view model, and an object of another
        // type fails in the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
