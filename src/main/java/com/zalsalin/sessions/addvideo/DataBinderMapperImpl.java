/*
 * Resolves the add video screen's layout to a generated binding class, in both directions.
 * getLayoutId turns a root view's tag into the layout id, and getDataBinder turns that id and the
 * view into a binding, choosing the class by the tag. The static table is the only source of the
 * ids this mapper answers for; every method reads it and nothing writes it after class load.
 * collectDependencies names the other modules' mappers, and variable names come from the app's
 * mapper.
 */
package com.zalsalin.sessions.addvideo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.ui.binding5.AddVideoVisualsAltBindingImpl;
import app.ui.binding5.AddVideoVisualsBindingImpl;

/**
 * Binds the add video screen's layout, fragment_add_video, in a plain and a landscape variant;
 * other ids return null for the dependency mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(1);

    static {
        // 1 rather than 0, since SparseIntArray.get returns 0 for missing keys.
        viewTypeToLayoutId.put(LayoutIds.addVideoVisuals, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call; the capacity of 4 matches the four mappers added.
        ArrayList<DataBinderMapper> newList = new ArrayList<>(4);
        newList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        newList.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
        newList.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
        return newList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id missing from the table reads as 0, so it skips the tag check and falls to the null
        // at the end.
        int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // One layout id covers both orientation variants, so only the tag tells them
                    // apart. For example, a view tagged layout-land/fragment_add_video_0 gets the
                    // Alt binding, and one tagged layout/fragment_add_video_0 gets the plain one.
                    if("layout-land/fragment_add_video_0".equals(tag)) {
                        return new AddVideoVisualsAltBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_add_video_0".equals(tag)) {
                        return new AddVideoVisualsBindingImpl(bindingComponent, view);
                    }
                    // A tagged view of this layout id whose tag names neither variant throws here
                    // instead of returning null.
                    throw new IllegalArgumentException("The tag for fragment_add_video is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has a merge root; only a missing tag on a known layout throws.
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
        // Both variant tags give the same id. A null or any other tag gives 0, because equals is
        // called on the literal.
        if ("layout/fragment_add_video_0".equals(tag) || "layout-land/fragment_add_video_0".equals(tag)) {
            return LayoutIds.addVideoVisuals;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The modules share one set of variable ids (app.ids2.BR), which the app's mapper names.
        return new com.zalsalin.sessions.DataBinderMapperImpl().convertBrIdToString(localId);
    }
}
