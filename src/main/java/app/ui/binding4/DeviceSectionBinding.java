/*
 * Declares the export settings layout binding: it holds eleven views and the bound
 * ExportSettingsViewModel, and subclasses supply those views and implement setViewModel. inflate
 * and inflateInternal create the layout through ViewDataBinding under LayoutIds.exportSettings.
 * setVariable sends the generic variable id to the typed setter, so callers that only know BR ids
 * can still bind the view model.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;

import app.settings.export.ExportSettingsViewModel;
import com.zalsalin.module.design.widget.section.SectionView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import app.ids2.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class DeviceSectionBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final SectionView primarySection;
    @NonNull
    public final ImageView chevronView;
    @NonNull
    public final SwitchMaterial toggleSwitch;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final SectionView secondarySection;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FadingScrollView scrollContainer;
    // variables
    @Bindable
    protected ExportSettingsViewModel viewModel;

    /**
     * localFieldCount is how many observable fields the subclass tracks; SwitchSectionBinding
     * passes 1 for its state flow. The views are stored exactly as passed, with no checks here.
     */
    protected DeviceSectionBinding(Object component, View view, int localFieldCount,
        ImageView iconView, SectionView primarySection, ImageView chevronView,
        SwitchMaterial toggleSwitch, TextView titleText, TextView subtitleText,
        TextView statusText, ImageView arrowView, SectionView secondarySection,
        ConstraintLayout rootLayout, FadingScrollView scrollContainer) {
        super(component, view, localFieldCount);
        this.iconView = iconView;
        this.primarySection = primarySection;
        this.chevronView = chevronView;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.arrowView = arrowView;
        this.secondarySection = secondarySection;
        this.rootLayout = rootLayout;
        this.scrollContainer = scrollContainer;
    }
    /**
     * Subclasses implement this; SwitchSectionBinding stores the model in viewModel, sets dirty
     * bit 0x2 and requests a rebind.
     */
    public abstract void setViewModel(@Nullable ExportSettingsViewModel ViewModel);
    @NonNull
    public static DeviceSectionBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attach) {
        // Uses the component registered globally on DataBindingUtil, so bindings inflated this way
        // share whatever component was set there.
        return inflateInternal(layoutInflater, viewGroup, attach, DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @Deprecated
    @NonNull
    public static DeviceSectionBinding inflateInternal(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attach, @Nullable Object eventHandler) {
        // The cast holds only if the binding mapper resolves LayoutIds.exportSettings to a
        // subclass of this type; any other binding class makes it throw ClassCastException.
        return (DeviceSectionBinding)ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.exportSettings, viewGroup, attach, eventHandler);
    }

    /**
     * Sets the layout's viewModel variable by its id; other ids are not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value that is not an ExportSettingsViewModel throws ClassCastException here
            // instead of being ignored.
            setViewModel((ExportSettingsViewModel) variable);
        } else {
            // Unknown ids change nothing, and false tells the caller the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }
}
