/*
 * Connects the ShareHorizontalSaveBinding layout to a ShareViewModel solely by forwarding
 * share-image clicks to onShareClick; none of the model's state is written into views. mapBindings
 * collects thirteen views, two of which are found by tag and have their tags cleared. The binding
 * is stored on the root before invalidateAll schedules the first pass, and that pass attaches the
 * click listener. setViewModel only sets bit 0x1, which executeBindings does not test, so its
 * rebind just clears the flags.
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

import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import sharing.BindingVariables;
import sharing.ShareViewModel;
import app.ids2.ViewIds;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

public class ShareHorizontalSaveBindingImpl extends ShareHorizontalSaveBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id table for slots 2 to 12, with statusText at slot 8. Slot 0 becomes progressLayout and
     * slot 1 becomes shareImage, both found by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.bottomSpacer, 2);
        sViewsWithIds.put(ViewIds.endSpacer, 3);
        sViewsWithIds.put(ViewIds.buttonLayout, 4);
        sViewsWithIds.put(ViewIds.footerSpacer, 5);
        sViewsWithIds.put(ViewIds.shareBadge, 6);
        sViewsWithIds.put(ViewIds.badgeSpacer, 7);
        sViewsWithIds.put(ViewIds.statusText, 8);
        sViewsWithIds.put(ViewIds.rightSpacer, 9);
        sViewsWithIds.put(ViewIds.shareProgress, 10);
        sViewsWithIds.put(ViewIds.leftSpacer, 11);
        sViewsWithIds.put(ViewIds.topSpacer, 12);
    }

    @NonNull
    private final View.OnClickListener shareClickListener;

    /**
     * Every bit is set until the constructor's invalidateAll writes 2.
     */
    private long mDirtyFlags = -1L;

    public ShareHorizontalSaveBindingImpl(DataBindingComponent component, @NonNull View root) {
        // An array length of 13 covers slots 0 to 12.
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private ShareHorizontalSaveBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (PercentSizeSpace) bindings[12]
                , (ConstraintLayout) bindings[0]
                , (PercentSizeSpace) bindings[11]
                , (PercentSizeSpace) bindings[9]
                , (ConstraintLayout) bindings[4]
                , (PercentSizeSpace) bindings[2]
                , (PercentSizeSpace) bindings[3]
                , (ShareHorizontalProgressView) bindings[10]
                , (ImageView) bindings[6]
                , (PercentSizeSpace) bindings[7]
                , (TextView) bindings[8]
                , (PercentSizeSpace) bindings[5]
        );
        // Clears the binding tags of the two views found by tag, now that they have been located.
        shareImage.setTag(null);
        progressLayout.setTag(null);
        setRootTag(root);
        // listeners
        shareClickListener = new ClickListener(this, 1);
        // invalidate all after binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // Casting a value of another type throws ClassCastException; ids other than
            // BindingVariables.viewModel return false.
            setViewModel((ShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShareViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 schedules a pass, but that pass changes no view, since only 0x2 is acted on.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A single read, so the check and the call see one model; sourceId and the clicked view
        // are unused.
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
        // Attached on the first pass and after each invalidateAll. onClick resolves the current
        // model itself, so setViewModel needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtils.setClickListener(this.shareImage, this.shareClickListener);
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
