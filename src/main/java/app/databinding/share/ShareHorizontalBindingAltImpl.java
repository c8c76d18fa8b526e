/*
 * Binds a ShareViewModel to the horizontal share layout: the status text is chosen from the
 * model's state, and clicks on the share image are passed to the model. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, reads the model, and writes the text and the listener. onClick
 * reads mViewModel when the click happens, so replacing the model needs no new listener.
 */
package app.databinding.share;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import common.Strings;
import sharing.BindingVariables;
import sharing.ShareViewModel;
import app.ids2.ViewIds;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

public class ShareHorizontalBindingAltImpl extends ShareHorizontalBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 3 to 10 by id. Slots 0, 1 and 2 are tagged views, passed as progressLayout,
     * statusText and shareImage.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.bottomSpacer, 3);
        sViewsWithIds.put(ViewIds.endSpacer, 4);
        sViewsWithIds.put(ViewIds.buttonLayout, 5);
        sViewsWithIds.put(ViewIds.footerSpacer, 6);
        sViewsWithIds.put(ViewIds.rightSpacer, 7);
        sViewsWithIds.put(ViewIds.shareProgress, 8);
        sViewsWithIds.put(ViewIds.leftSpacer, 9);
        sViewsWithIds.put(ViewIds.topSpacer, 10);
    }

    @NonNull
    private final View.OnClickListener shareClickListener;

    /**
     * All ones until the constructor's invalidateAll resets it to 2.
     */
    private long mDirtyFlags = -1L;

    public ShareHorizontalBindingAltImpl(DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private ShareHorizontalBindingAltImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (PercentSizeSpace) bindings[10]
                , (ConstraintLayout) bindings[0]
                , (PercentSizeSpace) bindings[9]
                , (PercentSizeSpace) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (PercentSizeSpace) bindings[3]
                , (PercentSizeSpace) bindings[4]
                , (ShareHorizontalProgressView) bindings[8]
                , (TextView) bindings[1]
                , (PercentSizeSpace) bindings[6]
        );
        shareImage.setTag(null);
        progressLayout.setTag(null);
        statusText.setTag(null);
        setRootTag(root);
        // listeners
        shareClickListener = new ClickListener(this, 1);
        // invalidate all after binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2, but the text mask 0x3 in executeBindings covers that bit, so a full
            // invalidation rebinds the text too.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for BindingVariables.viewModel. A value that is not a ShareViewModel
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShareViewModel viewModel) {
        // The model's own state is not observed, so its later changes show only after setViewModel
        // or invalidateAll runs again.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Reading the field once keeps the null check and the call on the same model. With no
        // model, a click does nothing.
        ShareViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onShareClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Dirty bits: 0x1 view model, 0x2 listeners; the higher bits record which status text branch is taken
        ShareViewModel viewModel = mViewModel;
        // A null model counts as showStatus false, which leads to the idle message below.
        long viewModelDirty = dirtyFlags & 0x3L;
        boolean viewModelLoading = false;
        boolean viewModelShowStatus;
        if (viewModelDirty != 0) {
            if (viewModel != null) {
                viewModelShowStatus = viewModel.getShowStatus();
            } else {
                viewModelShowStatus = false;
            }
            if (viewModelDirty != 0) {
                if (viewModelShowStatus) {
                    // 0x8 marks the status-message branch, and 0x4 lets the completion check run.
                    // These branch bits exist only in the local copy.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            viewModelShowStatus = false;
        }
        long completeDirty = dirtyFlags & 0x4L;
        boolean viewModelComplete;
        // A complete model sets 0x80; otherwise 0x40 sends control on to the loading check.
        if (completeDirty != 0) {
            if (viewModel != null) {
                viewModelComplete = viewModel.isComplete();
            } else {
                viewModelComplete = false;
            }
            if (completeDirty != 0) {
                if (viewModelComplete) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            viewModelComplete = false;
        }
        long loadingDirty = 0x40L & dirtyFlags;
        String statusTextValue = null;
        String progressText;
        // Example: showStatus false, isComplete false and isLoading true set 0x4, 0x40 and 0x20
        // and pick the loading message. With no model, every read is false and the idle message is
        // picked.
        if (loadingDirty != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.isLoading();
            }
            if (loadingDirty != 0) {
                dirtyFlags |= viewModelLoading ? 0x20L : 0x10L;
            }
            progressText = statusText.getResources().getString(viewModelLoading ? Strings.loadingMessage : Strings.idleMessage);
        } else {
            progressText = null;
        }
        // Completion overrides the loading or idle text. When 0x4 is clear, the status message is
        // used instead, so progressText is dropped.
        if ((dirtyFlags & 0x4L) != 0) {
            if (viewModelComplete) {
                progressText = statusText.getResources().getString(Strings.completeMessage);
            }
        } else {
            progressText = null;
        }
        long textDirty = 0x3L & dirtyFlags;
        if (textDirty != 0) {
            // The resulting priority is status, then complete, then loading, then idle.
            statusTextValue = viewModelShowStatus ? statusText.getResources().getString(Strings.statusMessage) : progressText;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // setViewModel sets only 0x1, so the listener stays as attached; onClick looks up the
            // current model itself.
            ViewUtils.setClickListener(this.shareImage, this.shareClickListener);
        }
        if (textDirty != 0) {
            BindingAdapters.setText(this.statusText, statusTextValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
