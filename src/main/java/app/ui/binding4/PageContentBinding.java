/*
 * Holds the typed view references of the layout LayoutIds.legalNotices and its handler variable, a
 * LegalNoticesViewModel. The static inflate methods hand that id to
 * ViewDataBinding.inflateInternal. The two subclasses in this package fill every field from their
 * view arrays through the protected constructor. setVariable and the abstract setHandler put the
 * model into the protected handler field, which getHandler reads back and the subclasses' click
 * callbacks use.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.legal.LegalNoticesViewModel;
import app.ids2.LayoutIds;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

/**
 * All twenty view fields are final, marked non-null, and assigned once in the constructor.
 */
public abstract class PageContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final FrameLayout actionContainer;
    @NonNull
    public final Space bodySpace;
    @NonNull
    public final TextView linkText;
    @NonNull
    public final FrameLayout linkContainer;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final PercentSizeSpace headerTopSpace;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final TextView headerSubtitle;
    @NonNull
    public final PercentSizeSpace headerSubtitleSpace;
    @NonNull
    public final PercentSizeSpace headerIconSpace;
    @NonNull
    public final PercentSizeSpace headerBottomSpace;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final PercentSizeSpace headerStartSpace;
    @NonNull
    public final PercentSizeSpace footerTopSpace;
    @NonNull
    public final PercentSizeSpace footerStartSpace;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final TextView footerLabel;
    @NonNull
    public final PercentSizeSpace footerEndSpace;
    // variables
    protected LegalNoticesViewModel handler;

    /**
     * Arguments are stored in parameter order, and many share a type: eight PercentSizeSpace, six
     * TextView and three FrameLayout. Swapping two of the same type compiles but binds the wrong
     * view. Both subclasses pass 0 for _localFieldCount.
     */
    protected PageContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bodyText, FrameLayout actionContainer, Space bodySpace, TextView linkText,
            FrameLayout linkContainer, ImageView iconImage, PercentSizeSpace headerTopSpace,
            TextView headerTitle, TextView headerSubtitle, PercentSizeSpace headerSubtitleSpace,
            PercentSizeSpace headerIconSpace, PercentSizeSpace headerBottomSpace,
            ScrollView scrollContainer, PercentSizeSpace headerStartSpace,
            PercentSizeSpace footerTopSpace, PercentSizeSpace footerStartSpace, TextView footerText,
            FrameLayout footerContainer, TextView footerLabel, PercentSizeSpace footerEndSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.actionContainer = actionContainer;
        this.bodySpace = bodySpace;
        this.linkText = linkText;
        this.linkContainer = linkContainer;
        this.iconImage = iconImage;
        this.headerTopSpace = headerTopSpace;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.headerSubtitleSpace = headerSubtitleSpace;
        this.headerIconSpace = headerIconSpace;
        this.headerBottomSpace = headerBottomSpace;
        this.scrollContainer = scrollContainer;
        this.headerStartSpace = headerStartSpace;
        this.footerTopSpace = footerTopSpace;
        this.footerStartSpace = footerStartSpace;
        this.footerText = footerText;
        this.footerContainer = footerContainer;
        this.footerLabel = footerLabel;
        this.footerEndSpace = footerEndSpace;
    }

    /**
     * Implementations store the model and request a rebind. Null makes later clicks do nothing.
     */
    public abstract void setHandler(@Nullable LegalNoticesViewModel handler);

    /**
     * Returns null until a handler is set, and again after setHandler(null).
     */
    @Nullable
    public LegalNoticesViewModel getHandler() {
        return handler;
    }

    /**
     * Sets the layout's handler variable by its id; other ids are not this layout's.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (app.ids2.BR.handler == variableId) {
            // A value that is not a LegalNoticesViewModel throws ClassCastException. Null clears
            // the handler.
            setHandler((LegalNoticesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    @NonNull
    public static PageContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
     * layout parameters.
     */
    @NonNull
    @Deprecated
    public static PageContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is returned as PageContentBinding, so the layout id must resolve to a binding
        // of this class's type.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.legalNotices, root, attachToRoot, component);
    }
}
