/*
 * Holds direct references to the views of the boost audio tool layout and the track-details view
 * model bound to it. Callers create it through the static inflate methods, which cast the result
 * of inflateInternal to this type. setVariable routes the BR.viewModel id to the abstract
 * setViewModel, and the subclass implements that method to record the model and schedule a rebind.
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

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.BoostAudioToolView;

public abstract class BoostAudioToolBinding extends ViewDataBinding {

    public final ImageView iconLeft;

    public final ImageView iconCenter;

    public final ImageView iconRight;

    public final BoostAudioToolView boostTool;

    public final TextView label;

    public final Space spacerStart;

    public final Space spacerEnd;

    public final View divider;

    /**
     * Set only through setViewModel and may be null; BoostAudioToolBindingImpl reads it at click
     * time, and a null value makes every click do nothing.
     */
    protected TrackDetailsViewModel viewModel;

    /**
     * Fields are filled strictly by argument order. The subclass decides which mapped slot goes
     * into which parameter, so reordering the arguments silently swaps the icons.
     */
    protected BoostAudioToolBinding(Object bindingComponent, View view, int localFieldCount, ImageView iconLeftView, ImageView iconCenterView, ImageView iconRightView, BoostAudioToolView boostToolView, TextView labelView, Space spacerStartView, Space spacerEndView, View dividerView) {
        super(bindingComponent, view, localFieldCount);
        this.iconLeft = iconLeftView;
        this.iconCenter = iconCenterView;
        this.iconRight = iconRightView;
        this.boostTool = boostToolView;
        this.label = labelView;
        this.spacerStart = spacerStartView;
        this.spacerEnd = spacerEndView;
        this.divider = dividerView;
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
    public static BoostAudioToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BoostAudioToolBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates LayoutIds.boostAudioTool; attachToRoot decides whether the new view is added to
        // root.
        return (BoostAudioToolBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.boostAudioTool, root, attachToRoot, bindingComponent);
    }

}
