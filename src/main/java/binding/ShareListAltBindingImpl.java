/*
 * Binds the bulk-export share list screen. Apart from locating the icon, title, subtitle and
 * recycler view, it only wires the action button, whose click asks the bulk-progress view model to
 * show its exit-or-stay confirmation. No view reads the model, so setItem just stores it and sets
 * a dirty bit, and the model is looked up only when the button is clicked. Its code is the same as
 * ShareListBindingImpl apart from the class name.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import android.widget.ImageView;
import android.widget.TextView;

import callback.ClickListener;
import com.zalsalin.ap3.share.progress.bulkexport.ShareBulkProgressViewModel;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;

public class ShareListAltBindingImpl extends ShareListBinding implements ClickListener.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views are found by id in slots 2 to 5; only the action button in slot 1
        // carries a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.icon, 2);
        sViewsWithIds.put(ViewIds.subtitleText, 3);
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.recyclerView, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback1;

    public ShareListAltBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Six slots: root 0, action button 1, icon 2, subtitle 3, title 4, recycler view 5.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }
    private ShareListAltBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // A local field count of 0 means nothing observable is ever registered.
        super(_bindingComponent, _root, 0
            , (ImageView) _bindings[2]
            , (RecyclerView) _bindings[5]
            , (MaterialButton) _bindings[1]
            , (TextView) _bindings[4]
            , (TextView) _bindings[3]
            );
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(_root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingVarId) {
        // There are no local fields, so no change is ever reported.
        return false;
    }

    @Override
    public void setItem(ShareBulkProgressViewModel Item) {
        // Bit 0x1 schedules a binding pass, but executeBindings ignores it, so a new model changes
        // no view.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listener is attached once, on the invalidation that the constructor triggers.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtils.setClickListener(this.actionButton, this.mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // item
        ShareBulkProgressViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // There is only one listener, so the id argument is not checked. A click before setItem
        // does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.showExitOrStayConfirmationDialog();
        }
    }
}
