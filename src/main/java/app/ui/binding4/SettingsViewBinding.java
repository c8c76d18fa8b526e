/*
 * Holds the views of the included settings layout as public fields: switches, labels, titles,
 * icons, section views, buttons, a divider, a guideline and a fading scroll view. It also carries
 * one MainSettingsViewModel variable set through setViewModel. The processing settings bindings
 * include this layout at slot 5 and forward their lifecycle owner to it. They hand it their view
 * model when theirs is set or fully invalidated, then run its bindings at the end of their own
 * pass.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;

import com.zalsalin.module.design.widget.section.SectionView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.settings.mainsettings.MainSettingsViewModel;

/**
 * @noinspection ALL
 */
public abstract class SettingsViewBinding extends ViewDataBinding {
    @NonNull
    public final SwitchMaterial firstSwitch;
    @NonNull
    public final SwitchMaterial secondSwitch;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final SectionView firstSection;
    @NonNull
    public final SwitchMaterial thirdSwitch;
    /**
     * A constraint guide with no content to bind, kept only as a reference for the layout.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final AppCompatTextView firstTitle;
    @NonNull
    public final SectionView secondSection;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final TextView fifthLabel;
    @NonNull
    public final TextView sixthLabel;
    @NonNull
    public final AppCompatTextView secondTitle;
    @NonNull
    public final SectionView thirdSection;
    @NonNull
    public final SectionView fourthSection;
    @NonNull
    public final AppCompatTextView thirdTitle;
    @NonNull
    public final SectionView fifthSection;
    @NonNull
    public final SectionView sixthSection;
    @NonNull
    public final FadingScrollView scrollView;
    @NonNull
    public final AppCompatTextView fourthTitle;
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final TextView seventhLabel;
    @NonNull
    public final AppCompatTextView fifthTitle;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final TextView eighthLabel;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;

    /**
     * Assigns the views in the order given, and passes n to ViewDataBinding as the local field
     * count. None of the view arguments is checked for null here.
     */
    protected SettingsViewBinding(Object object, View view, int n, SwitchMaterial firstSwitch, SwitchMaterial secondSwitch, TextView firstLabel, TextView secondLabel, SectionView firstSection, SwitchMaterial thirdSwitch, Guideline guideline, AppCompatImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, AppCompatTextView firstTitle, SectionView secondSection, TextView thirdLabel, View divider, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, AppCompatTextView secondTitle, SectionView thirdSection, SectionView fourthSection, AppCompatTextView thirdTitle, SectionView fifthSection, SectionView sixthSection, FadingScrollView scrollView, AppCompatTextView fourthTitle, MaterialButton firstButton, TextView seventhLabel, AppCompatTextView fifthTitle, MaterialButton secondButton, TextView eighthLabel, MaterialButton thirdButton, MaterialButton fourthButton) {
        super(object, view, n);
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstSection = firstSection;
        this.thirdSwitch = thirdSwitch;
        this.guideline = guideline;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstTitle = firstTitle;
        this.secondSection = secondSection;
        this.thirdLabel = thirdLabel;
        this.divider = divider;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.secondTitle = secondTitle;
        this.thirdSection = thirdSection;
        this.fourthSection = fourthSection;
        this.thirdTitle = thirdTitle;
        this.fifthSection = fifthSection;
        this.sixthSection = sixthSection;
        this.scrollView = scrollView;
        this.fourthTitle = fourthTitle;
        this.firstButton = firstButton;
        this.seventhLabel = seventhLabel;
        this.fifthTitle = fifthTitle;
        this.secondButton = secondButton;
        this.eighthLabel = eighthLabel;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }


    /**
     * Filled through setViewModel, which both setVariable and the containing settings binding
     * call; the containing binding calls it while binding when its bit 4 or 8 is set.
     */
    @Nullable
    protected MainSettingsViewModel viewModel;

    /**
     * The containing binding passes its own view model, which may be null, so implementations must
     * accept null.
     */
    public abstract void setViewModel(@Nullable MainSettingsViewModel vm);

    /**
     * Sets the layout's viewModel variable by its id; other ids are not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is handled: other ids return false without changing anything, and an
        // object of the wrong type fails in the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
