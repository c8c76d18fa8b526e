/*
 * Abstract data-binding class for one track's export progress row. It holds two guidelines, the
 * status, share and action icons, a horizontal progress view, title and subtitle text, and the
 * bound track item. Unlike the screen and dialog bindings it binds the item variable id rather
 * than viewModel, and setVariable forwards that id to the abstract setItem. inflate takes a parent
 * and an attach flag and creates the shareProgressItem layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.zalsalin.ap3.share.progress.bulkexport.TrackItem;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;

import layouts.BindingIds;

public abstract class ShareProgressItemBinding extends ViewDataBinding {
    public final Guideline topGuideline;

    public final Guideline bottomGuideline;

    protected TrackItem mItem;

    public final ImageView statusIcon;

    public final ImageView shareIcon;

    public final ShareHorizontalProgressView progressView;

    public final TextView subtitleText;

    public final ImageView actionIcon;

    public final TextView titleText;

    /**
     * ShareProgressItemBindingImpl passes its slots 5, 6, 8, 4, 3, 7, 2 and 1 in this order.
     */
    protected ShareProgressItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Guideline topGuideline, Guideline bottomGuideline,
        ImageView statusIcon, ImageView shareIcon, ShareHorizontalProgressView progressView,
        TextView subtitleText, ImageView actionIcon, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topGuideline = topGuideline;

        this.bottomGuideline = bottomGuideline;

        this.statusIcon = statusIcon;

        this.shareIcon = shareIcon;

        this.progressView = progressView;

        this.subtitleText = subtitleText;

        this.actionIcon = actionIcon;

        this.titleText = titleText;
    }

    public abstract void setItem(TrackItem item);

    /**
     * Passes the parent through, so the row can take its layout params from it or be attached to
     * it.
     */
    public static ShareProgressItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareProgressItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object _internalBindingComponent) {
        return (ShareProgressItemBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.shareProgressItem, root, attachToRoot, _internalBindingComponent);
    }

    /**
     * Only the item id is accepted; viewModel or any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (app.ids2.BR.item != variableId) {
            return false;
        }
        setItem((TrackItem) variable);
        return true;
    }

    /**
     * Null until setItem has been called.
     */
    public TrackItem getItem() {
        return mItem;
    }
}
