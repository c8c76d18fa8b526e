/*
 * Holds final references to the eleven views of a share-circle layout, so code can reach them
 * without looking views up. A subclass finds the views once and passes them, already cast, to the
 * protected constructor. No layout variable or inflate helper is declared here, so the class
 * carries only views.
 */
package app.databinding.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.sharing.soundcloud.view.ShareCircleProgressView;

public abstract class ShareCircleBinding extends ViewDataBinding {
    @NonNull
    public final ShareCircleProgressView circleProgress;
    @NonNull
    public final PercentSizeSpace topSpacer;
    @NonNull
    public final PercentSizeSpace bottomSpacer;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final PercentSizeSpace leftSpacer;
    @NonNull
    public final PercentSizeSpace rightSpacer;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final PercentSizeSpace footerSpacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final PercentSizeSpace trailingSpacer;

    /**
     * ShareCircleBindingImpl and ShareCircleBindingAltImpl pass zero as the local field count, so
     * the base class tracks no observable fields for this layout. Each view argument goes to the
     * field of the same name.
     */
    protected ShareCircleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ShareCircleProgressView circleProgress, PercentSizeSpace topSpacer,
                                 PercentSizeSpace bottomSpacer, ConstraintLayout contentLayout,
                                 ConstraintLayout actionLayout, PercentSizeSpace leftSpacer,
                                 PercentSizeSpace rightSpacer, ImageView iconImage,
                                 PercentSizeSpace footerSpacer, TextView titleText,
                                 PercentSizeSpace trailingSpacer) {
        // Java requires the base constructor to run first. Each final field is then assigned
        // exactly once, so the references never change for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.circleProgress = circleProgress;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.iconImage = iconImage;
        this.footerSpacer = footerSpacer;
        this.titleText = titleText;
        this.trailingSpacer = trailingSpacer;
    }
}
