/*
 * Binds the popup layout's two interactive views to the view model. mapBindings fills a 7-slot
 * array, and the constructor casts the slots into the base-class fields. Two ClickListeners with
 * ids 1 and 2 send taps on checkBox and actionButton into onClick. onClick then calls
 * onUpdateDoNotShowAgainChecked or onConfirm on the current handler. mDirtyFlags, guarded by the
 * instance lock, is the shared state: invalidateAll sets 0x2, setHandler sets 0x1,
 * hasPendingBindings reports any bit, and executeBindings clears them all. Both listeners are
 * attached only when 0x2 was set.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.ids2.ViewIds;
import app.settings.losslessaudiopopup.LosslessAudioPopupViewModel;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

import com.google.android.material.button.MaterialButton;

public class DialogItemBindingImpl extends DialogItemBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 0 to 2 (root, checkBox, actionButton) are found by binding tag, so only the four
     * untagged views are mapped here, to slots 3 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final OnClickListener firstClickListener;
    @Nullable
    private final OnClickListener secondClickListener;
    /**
     * -1 is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.separator_view, 3);
        sViewsWithIds.put(ViewIds.icon_image, 4);
        sViewsWithIds.put(ViewIds.status_text, 5);
        sViewsWithIds.put(ViewIds.label_text, 6);
    }

    public DialogItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // contentLayout receives null because no slot is reserved for it.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (CheckBox) bindings[1]
            , (View) bindings[3]
            , (MaterialButton) bindings[2]
            , (ImageView) bindings[4]
            , null
            , (TextView) bindings[5]
            );
        // Clears the inflation tags on the tagged views after mapBindings has placed them.
        this.checkBox.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The id becomes sourceId in onClick: 1 selects the checkbox action and 2 the confirm
        // action. Giving both listeners the same id would send both views to one case.
        this.firstClickListener = new ClickListener(this, 1);
        this.secondClickListener = new ClickListener(this, 2);
        // Schedules the first pass, which attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setHandler(@Nullable LosslessAudioPopupViewModel handler) {
        this.handler = handler;
        synchronized(this) {
            // executeBindings does not test 0x1, so this bit only keeps hasPendingBindings true
            // until the next pass. The new handler is used because onClick reads the field on each
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads handler once, so a concurrent setHandler cannot null it between the check and the
     * call. An id other than 1 or 2 matches no case and does nothing, as does any click while
     * handler is null.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg) {
        // handler
        final LosslessAudioPopupViewModel handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // The checkbox's checked state is not passed along, only the notification.
                    handler.onUpdateDoNotShowAgainChecked();
                }
                break;
            }
            case 2: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    handler.onConfirm();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags atomically, so bits set during the pass survive for the next
        // one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            {

                // Each view gets its own listener. The pairing of checkBox with id 1 and
                // actionButton with id 2 decides which model method a tap reaches.
                ViewUtils.setClickListener(this.checkBox, this.firstClickListener);
                ViewUtils.setClickListener(this.actionButton, this.secondClickListener);
            }
        }
    }
}
