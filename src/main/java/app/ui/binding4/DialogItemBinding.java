/*
 * Holds the typed view references of the layout LayoutIds.losslessAudioPopup and its handler
 * variable, a LosslessAudioPopupViewModel. inflate passes that id to
 * ViewDataBinding.inflateInternal with no parent, and DialogItemBindingImpl fills the fields from
 * its view array. setVariable forwards the handler id to the abstract setHandler, whose
 * implementation stores the model for its click callbacks.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;

import app.ids2.LayoutIds;
import app.settings.losslessaudiopopup.LosslessAudioPopupViewModel;

import com.google.android.material.button.MaterialButton;

/**
 * The view fields are final and set once in the constructor. Only contentLayout may be null.
 */
public abstract class DialogItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final View separatorView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconImage;
    /**
     * Nullable because DialogItemBindingImpl passes null here, so code using it must check first.
     */
    @Nullable
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView statusText;
    // variables
    protected LosslessAudioPopupViewModel handler;

    /**
     * Arguments are stored in parameter order. labelText and statusText are both TextView, so
     * swapping them at a call site compiles but binds the wrong views.
     */
    protected DialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView labelText, CheckBox checkBox, View separatorView,
            MaterialButton actionButton, ImageView iconImage, ConstraintLayout contentLayout,
            TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.checkBox = checkBox;
        this.separatorView = separatorView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
    }

    /**
     * Null is accepted, and clicks are then dropped.
     */
    public abstract void setHandler(@Nullable LosslessAudioPopupViewModel handler);

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static DialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The tree is inflated with no parent and not attached, so the caller must place the root
        // view itself, and no parent layout parameters are generated for it.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.losslessAudioPopup, null, false, component);
    }

    /**
     * Sets the layout's handler variable by its id; other ids are not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Starts true and is cleared only when the id does not match, so exactly one id is
        // accepted.
        boolean variableSet = true;
        if (BR.handler == variableId) {
            // A non-model value throws ClassCastException here. Null clears the handler.
            setHandler((LosslessAudioPopupViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
