/*
 * Declares the recording row's twelve view references and one presenter variable. inflate gives
 * the layout id to the data binding runtime, which builds the concrete binding. The binding is
 * then fed through setVariable or setPresenter.
 */
package app.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.norderix.NordeRixViewModel;
import app.ids2.LayoutIds;

/**
 * Base for the recording row layout. Subclasses bind NordeRixViewModel state to these
 * views and send the row's clicks to it.
 */
public abstract class RecordingRowBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView titleText;
    public final AppCompatTextView actionText;
    public final TextView subtitleText;
    public final ImageView thumbnailImage;
    public final TextView durationText;
    public final TextView sizeText;
    public final ImageView statusImage;
    public final ImageView arrowImage;
    public final TextView labelText;
    public final TextView confirmText;
    public final ConstraintLayout rootLayout;
    /**
     * Subclasses read this both when binding and when handling clicks. Nothing in this class
     * assigns it.
     */
    protected NordeRixViewModel presenter;

    /**
     * The subclass supplies the views in a fixed order taken from its mapBindings array. This
     * constructor only stores them.
     */
    protected RecordingRowBinding(Object component, View rootView, int localFieldCount,
                                 ImageView iconImage, TextView titleText, AppCompatTextView actionText,
                                 TextView subtitleText, ImageView thumbnailImage, TextView durationText,
                                 TextView sizeText, ImageView statusImage, ImageView arrowImage,
                                 TextView labelText, TextView confirmText, ConstraintLayout rootLayout) {
        super(component, rootView, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.durationText = durationText;
        this.sizeText = sizeText;
        this.statusImage = statusImage;
        this.arrowImage = arrowImage;
        this.labelText = labelText;
        this.confirmText = confirmText;
        this.rootLayout = rootLayout;
    }

    /**
     * Uses the default component. attachToParent decides whether the inflated root is added to
     * parent.
     */
    public static RecordingRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecordingRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return ViewDataBinding.<RecordingRowBinding>inflateInternal(inflater, LayoutIds.recordingRow, parent, attachToParent, component);
    }

    public abstract void setPresenter(NordeRixViewModel presenter);

    /**
     * Returns null until an implementation of setPresenter stores a presenter.
     */
    public NordeRixViewModel getPresenter() {
        return presenter;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter id is accepted. Any other id returns false and changes nothing, and a
        // value that is not a NordeRixViewModel throws ClassCastException.
        if (variableId != app.ids2.BR.presenter) return false;
        setPresenter((NordeRixViewModel) variable);
        return true;
    }
}
