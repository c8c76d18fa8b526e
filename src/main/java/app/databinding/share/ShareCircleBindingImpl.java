/*
 * Ties a share-circle layout with no declared variables to its views; beyond locating them once,
 * it only maintains the dirty flag used by the rebind cycle. mapBindings fills an eleven-slot
 * array, and the private constructor casts each slot into a parent field. It then clears
 * contentLayout's binding tag, stores the binding on the root and calls invalidateAll. The rebind
 * this schedules runs executeBindings, which resets mDirtyFlags to zero, so hasPendingBindings
 * turns false only after that first pass.
 */
package app.databinding.share;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.ViewIds;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.zalsalin.sessions.sharing.soundcloud.view.ShareCircleProgressView;

public class ShareCircleBindingImpl extends ShareCircleBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings uses this table to put the view with each id into slots 1 to 10. Slot 0 is the
     * view found by its tag, which is passed as contentLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.bottomSpacer, 1);
        sViewsWithIds.put(ViewIds.endSpacer, 2);
        sViewsWithIds.put(ViewIds.buttonLayout, 3);
        sViewsWithIds.put(ViewIds.footerSpacer, 4);
        sViewsWithIds.put(ViewIds.shareBadge, 5);
        sViewsWithIds.put(ViewIds.badgeSpacer, 6);
        sViewsWithIds.put(ViewIds.statusText, 7);
        sViewsWithIds.put(ViewIds.circleBottomSpacer, 8);
        sViewsWithIds.put(ViewIds.circleProgress, 9);
        sViewsWithIds.put(ViewIds.circleTopSpacer, 10);
    }

    /**
     * Begins with every bit set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ShareCircleBindingImpl(DataBindingComponent component, @NonNull View root) {
        // Eleven slots: ten views mapped by id, plus slot 0.
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private ShareCircleBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0
                , (ShareCircleProgressView) bindings[9]
                , (PercentSizeSpace) bindings[10]
                , (PercentSizeSpace) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[3]
                , (PercentSizeSpace) bindings[1]
                , (PercentSizeSpace) bindings[2]
                , (ImageView) bindings[5]
                , (PercentSizeSpace) bindings[6]
                , (TextView) bindings[7]
                , (PercentSizeSpace) bindings[4]
        );
        // Clears the tag that mapBindings used to find this view. setRootTag then records the
        // binding on the root.
        contentLayout.setTag(null);
        setRootTag(root);
        // invalidate all after binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so nothing is observed and this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
