/*
 * Binds the recycler panel layout, whose root is a LinearLayout. It only collects the panel view,
 * title and recycler list into RecyclerPanelBinding, and it attaches no listeners or values. The
 * view model is stored without a notification or a rebind, and executeBindings only clears the
 * dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.ResIds;
import androidx.databinding.DataBindingComponent;

public class LinearRecyclerPanelBinding extends RecyclerPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResIds.recyclerList, 1);
        sViewsWithIds.put(ResIds.panelView, 2);
        sViewsWithIds.put(ResIds.panelTitle, 3);
    }
    /**
     * The root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // 0x2L: full rebind pending
    private  long mDirtyFlags = -1L;


    public LinearRecyclerPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, indices 0 to 3, and panelTitle at 3 is the highest index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LinearRecyclerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order differs from the slot order: the panel view comes from slot 2, the
        // title from slot 3 and the list from slot 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The scheduled pass only clears the flags, so the visible effect is that hasPendingBindings
     * turns false.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings, because the flags start at
     * -1L and invalidateAll leaves 2L.
     */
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only stores the reference. No flag is set, no observer is notified and no rebind is
     * requested, because executeBindings reads nothing from the model.
     */
    @Override
    public void setViewModel(@Nullable app.trackdetails.TrackDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Nothing is bound, so the pass just resets the flags to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
