/*
 * Base binding for the library items layout. It holds the LibraryItemsRecyclerView from that
 * layout and an ItemListState variable whose setter subclasses implement. The static inflate
 * methods build the concrete binding for LayoutIds.libraryItems through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.LibraryItemsRecyclerView;

import app.library.container.ItemListState;
import app.resource.LayoutIds;

public abstract class LibraryItemsBinding extends ViewDataBinding {

    @NonNull
    public final LibraryItemsRecyclerView itemsRecyclerView;

    /**
     * Last value given to setEntry; getEntry returns it, null until set.
     */
    protected ItemListState entry;

    protected LibraryItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LibraryItemsRecyclerView itemsRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsRecyclerView = itemsRecyclerView;
    }
    @Nullable
    public ItemListState getEntry() {
        return entry;
    }

    /**
     * LibraryItemsListBinding implements this by storing the value, setting its dirty bit and
     * requesting a rebind.
     */
    public abstract void setEntry(@Nullable app.library.container.ItemListState entry);

    @NonNull
    public static LibraryItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static LibraryItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast expects inflateInternal to return a LibraryItemsBinding subtype for this layout
        // id.
        return (LibraryItemsBinding)ViewDataBinding.inflateInternal(
            inflater, LayoutIds.libraryItems, root, attachToRoot, bindingComponent);
    }
    
}
