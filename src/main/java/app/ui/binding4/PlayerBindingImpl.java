/*
 * Concrete binding for the player layout. mapBindings fills a two-slot views array, with the root
 * FrameLayout at index 0 and the PlayerView at index 1 found through sViewsWithIds, and the
 * constructor hands both to the base class. The layout has no variables and no observed fields, so
 * the dirty flag only records that the first binding pass has yet to run, and executeBindings
 * simply clears it.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.resources2.ViewIds;

public class PlayerBindingImpl extends PlayerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout container;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.playerView, 1);
    }

    public PlayerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private PlayerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (PlayerView) views[1]);
        // invalidateAll at the end of the constructor overwrites this, leaving 1 as the only
        // pending flag.
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) views[0];
        this.container = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor passes 0 local fields, so no change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
