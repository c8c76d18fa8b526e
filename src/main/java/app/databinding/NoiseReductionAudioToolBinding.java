/*
 * Holds references to the views of the noise-reduction audio tool layout: three icons, the tool
 * view, a label, a divider and two spacers, together with the track-details view model. The static
 * inflate methods build it from LayoutIds.noiseReductionAudioTool and cast the result to this
 * type. setVariable forwards the BR.viewModel id to setViewModel, which a subclass must implement.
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

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.NoiseReductionAudioToolView;

public abstract class NoiseReductionAudioToolBinding extends ViewDataBinding {

    public final ImageView iconLeft;

    public final ImageView iconCenter;

    public final ImageView iconRight;

    public final NoiseReductionAudioToolView noiseTool;

    public final TextView label;

    public final View divider;

    public final Space spacerStart;

    public final Space spacerEnd;

    protected TrackDetailsViewModel viewModel;

    /**
     * Fields are filled purely by argument order. Whatever maps slots to these parameters must
     * keep this order, with the divider before the two spacers, or views land in the wrong fields.
     */
    protected NoiseReductionAudioToolBinding(Object bindingComponent, View view, int localFieldCount, ImageView iconLeftView, ImageView iconCenterView, ImageView iconRightView, NoiseReductionAudioToolView noiseToolView, TextView labelView, View dividerView, Space spacerStartView, Space spacerEndView) {
        super(bindingComponent, view, localFieldCount);
        this.iconLeft = iconLeftView;
        this.iconCenter = iconCenterView;
        this.iconRight = iconRightView;
        this.noiseTool = noiseToolView;
        this.label = labelView;
        this.divider = dividerView;
        this.spacerStart = spacerStartView;
        this.spacerEnd = spacerEndView;
    }

    public abstract void setViewModel(@Nullable TrackDetailsViewModel viewModel);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setViewModel((TrackDetailsViewModel) variable);
        return true;
    }

    @NonNull
    public static NoiseReductionAudioToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NoiseReductionAudioToolBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Here root is annotated as required; attachToRoot decides whether the inflated view is
        // added to it.
        return (NoiseReductionAudioToolBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.noiseReductionAudioTool, root, attachToRoot, bindingComponent);
    }

}
