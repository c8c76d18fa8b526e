/*
 * Gives typed, final references to the eleven views of the horizontal share layout and declares
 * its one variable, a ShareViewModel kept in mViewModel. Both inflate methods build the binding
 * for Layouts.shareHorizontal through ViewDataBinding.inflateInternal and cast it to this type.
 * Subclasses receive the views already cast in the protected constructor, and they implement
 * setViewModel to store the model and schedule a rebind.
 */
package app.databinding.share;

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

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import sharing.Layouts;
import sharing.ShareViewModel;

public abstract class ShareHorizontalBinding extends ViewDataBinding {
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
    public final TextView statusText;
    @NonNull
    public final PercentSizeSpace footerSpacer;
    /**
     * Null until setViewModel is called, and null may be set again later.
     */
    protected ShareViewModel mViewModel;

    /**
     * The base constructor records the component, root and local field count before each view is
     * stored in its final field.
     */
    protected ShareHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView shareImage, PercentSizeSpace topSpacer, ConstraintLayout progressLayout,
                                     PercentSizeSpace leftSpacer, PercentSizeSpace rightSpacer, ConstraintLayout buttonLayout,
                                     PercentSizeSpace bottomSpacer, PercentSizeSpace endSpacer, ShareHorizontalProgressView shareProgress,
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
        this.statusText = statusText;
        this.footerSpacer = footerSpacer;
    }

    /**
     * Variant that takes an explicit binding component. attachToRoot has its LayoutInflater
     * meaning of adding the inflated view to root, and the result is cast to this type.
     */
    @Deprecated
    @NonNull
    public static ShareHorizontalBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ((ShareHorizontalBinding) ViewDataBinding.inflateInternal(inflater, Layouts.shareHorizontal, root,
                attachToRoot, component));
    }

    @NonNull
    public static ShareHorizontalBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless a default
        // component has been set.
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable ShareViewModel viewModel);
}
