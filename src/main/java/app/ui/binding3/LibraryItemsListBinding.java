/*
 * Concrete binding for the library items layout. It shows its recycler view only when the entry is
 * an ItemListState.Data. setEntry and invalidateAll set bits in mDirtyFlags and request a rebind,
 * and executeBindings later takes and clears those bits and applies the visibility. No LiveData is
 * observed, so only these two calls start a new pass.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.ui.view.ViewExtensionsKt;

public class LibraryItemsListBinding extends LibraryItemsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new entry and 0x2 a full refresh. The -1 start keeps hasPendingBindings true
     * until invalidateAll in the constructor replaces it.
     */
    private long mDirtyFlags = -1L;
    public LibraryItemsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is requested, and the constructor casts slot 0 to the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LibraryItemsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.LibraryItemsRecyclerView) bindings[0]
            );
        this.itemsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still hits
                // the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is zero, so this method always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the entry id is accepted. Any other id returns false, which tells the caller this
        // binding has no such variable.
        if (BR.entry == variableId) {
            setEntry((app.library.container.ItemListState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEntry(@Nullable app.library.container.ItemListState entry) {
        this.entry = entry;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen together under the lock, so a setEntry during the pass
            // leaves fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.library.container.ItemListState entry = this.entry;
        boolean entryInstanceofAppLibraryContainerItemListStateData = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // instanceof is false for null. For example, a Data entry gives true and the list
                // is shown, while null or any other ItemListState gives false.
                entryInstanceofAppLibraryContainerItemListStateData = entry instanceof app.library.container.ItemListState.Data;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                ViewExtensionsKt.setVisibleOrInvisible(this.itemsRecyclerView, entryInstanceofAppLibraryContainerItemListStateData);
        }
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
}
