/*
 * Abstract data-binding class for the share list layout. It holds the action button, icon, title
 * and subtitle text, the recycler view and the bound bulk-progress view model. Unlike the dialog
 * bindings it has no getItem, and its inflate methods take a parent and an attach flag.
 * setVariable hands the viewModel id to the abstract setItem, which ShareListBindingImpl and
 * ShareListAltBindingImpl both implement.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import com.zalsalin.ap3.share.progress.bulkexport.ShareBulkProgressViewModel;

import layouts.BindingIds;

public abstract class ShareListBinding extends ViewDataBinding {
    public final MaterialButton actionButton;

    public final ImageView icon;

    protected ShareBulkProgressViewModel mItem;

    public final RecyclerView recyclerView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The parameter order is icon, recycler view, action button, title, subtitle, and the
     * subclasses cast their binding slots to match it.
     */
    protected ShareListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, RecyclerView recyclerView, MaterialButton actionButton, TextView titleText,
        TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;

        this.icon = icon;

        this.recyclerView = recyclerView;

        this.titleText = titleText;

        this.subtitleText = subtitleText;
    }

    public abstract void setItem(ShareBulkProgressViewModel item);

    /**
     * The parent supplies layout params, and with attachToRoot true the inflated root is also
     * added to it.
     */
    public static ShareListBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareListBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object _internalBindingComponent) {
        return (ShareListBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.shareList, root, attachToRoot, _internalBindingComponent);
    }

    /**
     * Any other id returns false and leaves the item untouched.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setItem((ShareBulkProgressViewModel) variable);
        return true;
    }
}
