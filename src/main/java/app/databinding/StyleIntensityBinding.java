/*
 * Holds references to the views of the style intensity layout, namely an icon, the intensity
 * slider view, two spacers, a label and a divider, together with the track-details view model.
 * inflate builds it from LayoutIds.styleIntensity, and setVariable routes BR.viewModel to the
 * abstract setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.LayoutIds;
import app.trackdetails.TrackDetailsViewModel;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.StyleIntensityView;

public abstract class StyleIntensityBinding extends ViewDataBinding {

    public final ImageView icon;

    public final StyleIntensityView intensityView;

    public final Space spacerStart;

    public final Space spacerEnd;

    public final TextView label;

    public final View divider;

    protected TrackDetailsViewModel viewModel;

    /**
     * Argument order fixes which view lands in which field; StyleIntensityBindingImpl passes slot
     * 1 as the icon and slot 6 as the intensity view.
     */
    protected StyleIntensityBinding(Object bindingComponent, View view, int localFieldCount, ImageView iconView, StyleIntensityView intensityViewView, Space spacerStartView, Space spacerEndView, TextView labelView, View dividerView) {
        super(bindingComponent, view, localFieldCount);
        this.icon = iconView;
        this.intensityView = intensityViewView;
        this.spacerStart = spacerStartView;
        this.spacerEnd = spacerEndView;
        this.label = labelView;
        this.divider = dividerView;
    }

    public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.viewModel is rejected with false; null is forwarded, and another
        // type makes the cast throw.
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((TrackDetailsViewModel) variable);
        return true;
    }

    @NonNull
    public static StyleIntensityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StyleIntensityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates LayoutIds.styleIntensity and casts the resulting binding to this type.
        return (StyleIntensityBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.styleIntensity, root, attachToRoot, bindingComponent);
    }

}
