/*
 * Concrete binding for the export-finished dialog. It turns the view model's state flow into the
 * title, the message and the visibility of each button, and it forwards button clicks back to the
 * view model. Dirty bits record why a rebind is due: 0x1 means the state changed, 0x2 a new view
 * model and 0x4 a full invalidation. setItem, invalidateAll and onChangeState set these bits under
 * the object's lock, and requestRebind schedules executeBindings, which takes and clears them.
 * executeBindings also registers the current state flow as local field 0, so later emissions come
 * back through onFieldChange; click listeners are attached only on a full invalidation.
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
import common.Strings;
import kotlinx.coroutines.flow.StateFlow;
import app.share.inappexport.ExportFinishedInAppPopupViewModel;
import app.share.inappexport.ExportFinishedInAppPopupViewState;
import app.mvi.MviViewModel;
import app.ids2.BR;
import app.ui.binding2.ViewUtils;

public class ActionDialogBindingImpl extends ActionDialogBinding implements ClickListener.ClickHandler  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCallback11;
    /**
     * onClick switches on the id each listener carries: mCallback12 has id 1 and goes on the
     * primary button, mCallback10 has id 2 on the secondary, and mCallback11 has id 3 on the
     * tertiary.
     */
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback10;

    public ActionDialogBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Six slots: the root layout at 0 and the five tagged views at 1 to 5, with no includes
        // and no id-only views.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }
    private ActionDialogBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Local field count 1 gives the single field id 0 that n() passes to ViewDataBindingKtx.c and F routes to
        // onChangeState.
        super(_bindingComponent, _root, 1
            , (TextView) _bindings[1]
            , (TextView) _bindings[2]
            , (Button) _bindings[3]
            , (Button) _bindings[4]
            , (Button) _bindings[5]
            );
        // Clears the layout tags that mapBindings used to locate each bound view.
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        // Tags the root so the data-binding library can find this binding from the root view.
        setRootTag(_root);
        // listeners
        mCallback11 = new ClickListener(this, 3);
        mCallback12 = new ClickListener(this, 1);
        mCallback10 = new ClickListener(this, 2);
        // Sets bit 0x4 and schedules the first binding pass, which is the pass that attaches the
        // click listeners.
        invalidateAll();
    }

    /**
     * Only the _all notification id sets bit 0x1 and reports the change as handled; any other id
     * returns false and leaves the flags alone.
     */
    private boolean onChangeState(StateFlow<ExportFinishedInAppPopupViewState> State, int bindingVarId) {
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
                // Assigns instead of ORing, which drops any pending bits. Because 0x4 on its own
                // still matches the 0x7 mask in executeBindings, every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any flag change until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingVarId) {
        // Field id 0 is the state flow that executeBindings registers, and it is the only local
        // field.
        switch (localFieldId) {
            case 0 :
                return onChangeState((StateFlow) variable, bindingVarId);
        }
        return false;
    }

    @Override
    public void setItem(ExportFinishedInAppPopupViewModel Item) {
        // Bit 0x2 makes the next executeBindings fetch the state flow from the new model and
        // register it again, and notifyPropertyChanged tells observers of this binding about the
        // new viewModel value.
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
        // Copies and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MviViewModel viewModel = mItem;
        ExportFinishedInAppPopupViewState itemState = null;
        String messageTextValue = null;
        int successVisibility = 0;
        String titleTextValue;
        int failVisibility;

        if ((dirtyFlags & 0x7L) != 0) {
            StateFlow item;
            if (viewModel != null) {
                // read viewModel.state
                item = viewModel.getState();
            } else {
                item = null;
            }
            // Runs even when item is null, so any earlier registration on field 0 is replaced.
            // Emissions from a non-null flow then reach onFieldChange.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item);

            if (item != null) {
                // read viewModel.state.getValue()
                itemState = (ExportFinishedInAppPopupViewState) item.getValue();
            }

            // A missing view model, flow or state counts as failure, so the dialog shows the fail
            // strings and the fail button.
            boolean itemStateIsSuccess;
            if (itemState != null) {
                // read viewModel.state.getValue().isSuccess
                itemStateIsSuccess = itemState.getSuccess();
            } else {
                itemStateIsSuccess = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (itemStateIsSuccess) {
                        dirtyFlags |= 0x550L;
                }
                else {
                        dirtyFlags |= 0x2a8L;
                }
            }
            // Example: when success is true the views get the titleSuccess and messageSuccess
            // strings, the primary and tertiary buttons are VISIBLE and the secondary is GONE.
            // When it is false they get the fail strings and only the secondary button is VISIBLE.
            titleTextValue = this.titleText.getResources().getString(itemStateIsSuccess ? Strings.titleSuccess : Strings.titleFail);
            messageTextValue = this.messageText.getResources().getString(itemStateIsSuccess ? Strings.messageSuccess : Strings.messageFail);
            successVisibility = itemStateIsSuccess ? View.VISIBLE : View.GONE;
            failVisibility = itemStateIsSuccess ? View.GONE : View.VISIBLE;
        } else {
            // Reached only when none of the 0x7 bits is set, and then the view updates below are
            // skipped as well.
            titleTextValue = null;
            failVisibility = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.messageText, messageTextValue);
            BindingAdapters.setText(this.titleText, titleTextValue);
            this.primaryButton.setVisibility(successVisibility);
            this.secondaryButton.setVisibility(failVisibility);
            this.tertiaryButton.setVisibility(successVisibility);
        }
        // The listeners need no model data, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewUtils.setClickListener(this.primaryButton, this.mCallback12);
            ViewUtils.setClickListener(this.secondaryButton, this.mCallback10);
            ViewUtils.setClickListener(this.tertiaryButton, this.mCallback11);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Each case reads mItem once into a local and null-checks it, so a click before setItem
        // does nothing. Case 1 is the primary button and case 2 the secondary, and both cancel.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                // item
                ExportFinishedInAppPopupViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onCancel();
                }
                break;
            }
            // Tertiary button, which is visible only on success together with the primary.
            case 3: {
                // localize variables for thread safety
                // item
                ExportFinishedInAppPopupViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onShare();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                ExportFinishedInAppPopupViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onCancel();
                }
                break;
            }
        }
    }
}
