/*
 * Holds the typed view references for the card layout and its one variable, a CardHandler. The
 * static inflate methods pass LayoutIds.losslessAudio to ViewDataBinding.inflateInternal, which
 * builds the concrete binding. The two subclasses in this package fill every view field through
 * the protected constructor, using the array their mapBindings call produces. Generic code sets
 * the handler through setVariable, which forwards only the handler id to the abstract setHandler.
 * The subclasses keep it in the protected handler field for use on click.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.card.CardHandler;
import app.ids2.LayoutIds;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

/**
 * Fields are final and set once in the constructor, so views cannot be swapped after binding.
 * Every field except headerImageSpace is marked non-null, and subclasses must pass a real view for
 * each.
 */
public abstract class CardLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionImage;
    @NonNull
    public final PercentSizeSpace actionImageSpace;
    @NonNull
    public final TextView firstItemDescription;
    @NonNull
    public final ConstraintLayout firstItemLayout;
    @NonNull
    public final PercentSizeSpace firstItemSpace;
    @NonNull
    public final TextView firstItemTitle;
    @NonNull
    public final ImageView headerImage;
    /**
     * Nullable because CardLayoutNullBindingImpl passes null here, since its view map has no
     * header_image_space entry. Callers must check before use.
     */
    @Nullable
    public final PercentSizeSpace headerImageSpace;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final PercentSizeSpace logoSpace;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final PercentSizeSpace messageSpace;
    @NonNull
    public final TextView secondItemDescription;
    @NonNull
    public final ConstraintLayout secondItemLayout;
    @NonNull
    public final PercentSizeSpace secondItemSpace;
    @NonNull
    public final TextView secondItemTitle;
    @NonNull
    public final PercentSizeSpace scrollSpace;
    @NonNull
    public final FadingScrollView scrollView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final PercentSizeSpace titleSpace;
    // variables
    protected CardHandler handler;

    /**
     * Both subclasses pass 0 for _localFieldCount, which matches their onFieldChange observing no
     * fields. Views are stored in parameter order, so a call site must keep that order exactly.
     * Parameters of the same type, such as actionImageSpace and firstItemSpace (both
     * PercentSizeSpace), compile when swapped but bind the wrong views.
     */
    protected CardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView actionImage, PercentSizeSpace actionImageSpace, TextView firstItemDescription,
            ConstraintLayout firstItemLayout, PercentSizeSpace firstItemSpace, TextView firstItemTitle,
            ImageView headerImage, PercentSizeSpace headerImageSpace, ImageView logoImage,
            PercentSizeSpace logoSpace, TextView messageText, PercentSizeSpace messageSpace,
            TextView secondItemDescription, ConstraintLayout secondItemLayout,
            PercentSizeSpace secondItemSpace, TextView secondItemTitle, PercentSizeSpace scrollSpace,
            FadingScrollView scrollView, TextView subtitleText, View titleDivider, TextView titleText,
            PercentSizeSpace titleSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionImage = actionImage;
        this.actionImageSpace = actionImageSpace;
        this.firstItemDescription = firstItemDescription;
        this.firstItemLayout = firstItemLayout;
        this.firstItemSpace = firstItemSpace;
        this.firstItemTitle = firstItemTitle;
        this.headerImage = headerImage;
        this.headerImageSpace = headerImageSpace;
        this.logoImage = logoImage;
        this.logoSpace = logoSpace;
        this.messageText = messageText;
        this.messageSpace = messageSpace;
        this.secondItemDescription = secondItemDescription;
        this.secondItemLayout = secondItemLayout;
        this.secondItemSpace = secondItemSpace;
        this.secondItemTitle = secondItemTitle;
        this.scrollSpace = scrollSpace;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.titleDivider = titleDivider;
        this.titleText = titleText;
        this.titleSpace = titleSpace;
    }

    /**
     * Implementations store the handler, set a dirty bit and request a rebind. Null is accepted
     * and makes later clicks do nothing.
     */
    public abstract void setHandler(@Nullable CardHandler handler);

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated tree is added to root. With false, root only
     * supplies layout parameters.
     */
    @NonNull
    @Deprecated
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is returned as CardLayoutBinding, so the layout id must resolve to a binding
        // of this class's type.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.losslessAudio, root, attachToRoot, component);
    }

    /**
     * Returns true only when variableId is the handler id. Any other id returns false and leaves
     * state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (app.ids2.BR.handler != variableId) return false;
        // A value that is not a CardHandler throws ClassCastException here. Null passes the cast
        // and clears the handler.
        setHandler((CardHandler) variable);
        return true;
    }
}
