/*
 * Binds a bottom bar whose two buttons forward presses to a NotificationPermissionViewModel: the
 * primary button calls onGranted and the secondary button calls onDenied. Unlike the class that
 * passes its root up as rootLayout, this one passes null for rootLayout and keeps the root
 * ConstraintLayout in its own private field. Construction maps the seven view slots, creates the
 * two ClickListeners and calls invalidateAll. That call schedules the one binding pass that
 * attaches the listeners. Setting a model only stores it and requests a rebind; the handlers look
 * the model up again on every click.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.ids2.ViewIds;
import app.notification.permission.NotificationPermissionViewModel;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

public class BottomBarBindingImpl extends PreviewBaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 6 come from these ids; slot 0 is the root and slots 1 and 2 are the buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.space_root, 3);
        sViewsWithIds.put(ViewIds.icon_view, 4);
        sViewsWithIds.put(ViewIds.bottom_pane, 5);
        sViewsWithIds.put(ViewIds.label_text, 6);
    }
    /**
     * Every bit is set until invalidateAll in the constructor narrows the value to bit 1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public BottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument is null, so rootLayout in the base class stays null for this layout,
        // and code that reads it must check for null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            , null
        );
        // The root is cast from slot 0 and held here because the base class was given null for it.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings read to locate these views.
        this.mRoot.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);

        // Ids 1 and 2 must match the case labels in onClick; a mismatch would leave a button with
        // no action.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 matters to executeBindings, so invalidating just sets that bit, which
            // reattaches both click listeners.
            mDirtyFlags = (1L << 1);
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object _v, int fieldId) {
        return false;
    }

    // Setters
    @Override
    public void setItemModel(@Nullable NotificationPermissionViewModel NoticeCard) {
        this.mItemModel = NoticeCard;
        synchronized (this) {
            // Bit 0 is never tested in executeBindings, so no view changes here; the model is used
            // by onClick, which reads mItemModel at press time.
            mDirtyFlags |= (1L << 0);
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // itemModel != null
                boolean itemModelJavaLangObjectNull = false;
                // itemModel
                NotificationPermissionViewModel itemModel = mItemModel;


                // Reads the model into a local once; a null model drops the click without calling
                // onGranted.
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {



                    itemModel.onGranted();
                }
                break;
            }
            case 2: {
                // itemModel != null
                boolean itemModelJavaLangObjectNull = false;
                // itemModel
                NotificationPermissionViewModel itemModel = mItemModel;


                // Same pattern for the secondary button: a null model means onDenied is not
                // called.
                itemModelJavaLangObjectNull = (itemModel) != (null);
                if (itemModelJavaLangObjectNull) {



                    itemModel.onDenied();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and zeroes the flags under the lock, so a concurrent setter leaves new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a pass that follows invalidateAll rewires the buttons; the model setter alone does
        // not.
        if ((dirtyFlags & 0x2l) != 0) {

            ViewUtils.setOnClick(this.primaryButton, this.mCallback1);
            ViewUtils.setOnClick(this.secondaryButton, this.mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

}
