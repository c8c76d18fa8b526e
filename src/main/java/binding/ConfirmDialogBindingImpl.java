/*
 * Binds the file-unlocatable dialog: the message text follows the view model's state flow, and the
 * two buttons call back into the view model. setItem, invalidateAll and onChangeState set dirty
 * bits under the lock, and requestRebind schedules executeBindings. executeBindings copies and
 * clears those bits, registers the state flow again as local field 0 and updates the message. The
 * title text is only located by its id and is never bound.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import adapters.BindingAdapters;
import callback.ClickListener;
import app.share.fileunlocatable.ShareFileUnlocatableViewModel;
import app.share.fileunlocatable.ShareFileUnlocatableViewState;
import kotlinx.coroutines.flow.StateFlow;
import app.mvi.MviViewModel;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding implements ClickListener.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title is found by its view id and put in slot 4. It therefore carries no binding
        // tag, which is why the constructor does not clear its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dialogTitleText, 4);
    }
    /**
     * Dirty bits: 0x1 state value changed, 0x2 new view model, 0x4 full rebind from invalidateAll(); 0x7
     * covers all three.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback8;
    /**
     * Listener id 1 goes on the cancel button and calls close; id 2 goes on the confirm button and
     * calls onCopyToClipboard.
     */
    private final View.OnClickListener mCallback9;

    public ConfirmDialogBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Five slots: root 0, message 1, cancel 2, confirm 3, title 4.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 1
            , (Button) _bindings[3]
            , (TextView) _bindings[4]
            , (TextView) _bindings[1]
            , (Button) _bindings[2]
            );
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.messageText.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(_root);
        // listeners
        mCallback8 = new ClickListener(this, 1);
        mCallback9 = new ClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Only the _all notification id sets bit 0x1 and counts as handled; other ids return false.
     */
    private boolean onChangeState(StateFlow<ShareFileUnlocatableViewState> State, int bindingVarId) {
        if (bindingVarId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4. That value still matches the 0x7 mask, so
                // both the message and the listeners are rebound.
                mDirtyFlags = 0x4L;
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
        // Field 0, the registered state flow, is the only local field.
        switch (localFieldId) {
            case 0 :
                return onChangeState((StateFlow) variable, bindingVarId);
        }
        return false;
    }

    @Override
    public void setItem(ShareFileUnlocatableViewModel Item) {
        // Bit 0x2 makes executeBindings fetch the new model's state flow and register it.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that lands during binding
        // schedules a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        StateFlow item = null;
        MviViewModel viewModel = mItem;
        String itemStateMessage = null;
        ShareFileUnlocatableViewState itemState = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.state
                item = viewModel.getState();
            }
            // Called even with a null item, using field id 0, the case onFieldChange routes to onChangeState.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item);

            if (item != null) {
                // read viewModel.state.getValue()
                itemState = (ShareFileUnlocatableViewState) item.getValue();
            }

            // With no view model, flow or state the message stays null, and setText receives null.
            if (itemState != null) {
                // read viewModel.state.getValue().message
                itemStateMessage = itemState.getMessage();
            }
        }
        // The listeners need no model data, so they are set only on the full invalidation that the
        // constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewUtils.setClickListener(this.confirmButton, this.mCallback9);
            ViewUtils.setClickListener(this.cancelButton, this.mCallback8);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.messageText, itemStateMessage);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // mItem is read into a local at click time, and the click is ignored when no model is
        // bound.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                // item
                ShareFileUnlocatableViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.close();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                ShareFileUnlocatableViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onCopyToClipboard();
                }
                break;
            }
        }
    }
}
