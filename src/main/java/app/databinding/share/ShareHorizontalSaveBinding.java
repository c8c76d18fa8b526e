/*
 * Holds final references to the thirteen views of a horizontal share layout that includes a badge
 * image and the spacer kept in spacerL. It also declares a ShareViewModel variable, kept in
 * mViewModel. Subclasses cast the views, pass them to the protected constructor and implement
 * setViewModel.
 */
package app.databinding.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import sharing.ShareViewModel;

/**
 * The fields are public and final, so callers read the views directly and cannot replace them.
 */
public abstract class ShareHorizontalSaveBinding extends ViewDataBinding {
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final PercentSizeSpace topSpacer;
    @NonNull
    public final ConstraintLayout progressLayout;
    @NonNull
    public final PercentSizeSpace leftSpacer;
    @NonNull
    public final PercentSizeSpace rightSpacer;
    @NonNull
    public final ConstraintLayout buttonLayout;
    @NonNull
    public final PercentSizeSpace bottomSpacer;
    @NonNull
    public final PercentSizeSpace endSpacer;
    @NonNull
    public final ShareHorizontalProgressView shareProgress;
    @NonNull
    public final ImageView shareBadge;
    @NonNull
    public final PercentSizeSpace spacerL;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final PercentSizeSpace footerSpacer;
    /**
     * Set through setViewModel and may be null. ShareHorizontalSaveBindingImpl and
     * ShareHorizontalSaveBindingAltImpl read it only in their click handlers.
     */
    protected ShareViewModel mViewModel;

    /**
     * Takes each view already cast, and stores it after the base constructor has recorded the
     * component, root and local field count.
     */
    protected ShareHorizontalSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView shareImage, PercentSizeSpace topSpacer,
                                         ConstraintLayout progressLayout, PercentSizeSpace leftSpacer,
                                         PercentSizeSpace rightSpacer, ConstraintLayout buttonLayout,
                                         PercentSizeSpace bottomSpacer, PercentSizeSpace endSpacer,
                                         ShareHorizontalProgressView shareProgress,
                                         ImageView shareBadge, PercentSizeSpace spacerL,
                                         TextView statusText, PercentSizeSpace footerSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareImage = shareImage;
        this.topSpacer = topSpacer;
        this.progressLayout = progressLayout;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.buttonLayout = buttonLayout;
        this.bottomSpacer = bottomSpacer;
        this.endSpacer = endSpacer;
        this.shareProgress = shareProgress;
        this.shareBadge = shareBadge;
        this.spacerL = spacerL;
        this.statusText = statusText;
        this.footerSpacer = footerSpacer;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable ShareViewModel viewModel);
}
