/*
 * Maps the rename screen's single layout, which has portrait and landscape variants, to its two
 * binding classes for the Android data binding library. getDataBinder checks the global id against
 * viewTypeToLayoutId and then picks the class from the root view's tag. getLayoutId accepts either
 * tag and returns the one id from RenameLayoutIds, and variable ids are named against app.ids2.BR.
 */
package com.zalsalin.sessions.rename;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.rename.RenameLayoutIds;
import app.databinding.screen.ScreenAltBinding;
import app.databinding.screen.ScreenPlainBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds one entry with local number 1; any other id reads back as 0 and is treated as unknown.
     */
    private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(1);

    static {
        viewTypeToLayoutId.put(RenameLayoutIds.fragmentRename, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> newList = new ArrayList<>(4);
        newList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        newList.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
        newList.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
        return newList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown id returns null without reading the tag, so view is dereferenced only for
        // fragmentRename.
        int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // "layout-land/fragment_rename_0" gives ScreenAltBinding and
                    // "layout/fragment_rename_0" gives ScreenPlainBinding. Any other tag,
                    // including a non-String object, throws below.
                    if("layout-land/fragment_rename_0".equals(tag)) {
                        return new ScreenAltBinding(bindingComponent, view);
                    }
                    if("layout/fragment_rename_0".equals(tag)) {
                        return new ScreenPlainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rename is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null, and so does every other path; a known layout only
        // adds the requirement that the first view has a tag.
        if(views == null || views.length == 0) {
            return null;
        }
        if(viewTypeToLayoutId.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both variants give the same id, and a null or any other tag gives 0.
        if ("layout/fragment_rename_0".equals(tag) || "layout-land/fragment_rename_0".equals(tag)) {
            return RenameLayoutIds.fragmentRename;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only viewModel and _all get names; every other id, including unknown ones, yields null.
        if (localId == app.ids2.BR.viewModel) {
            return "viewModel";
        }
        return localId == app.ids2.BR._all ? "_all" : null;
    }
}
