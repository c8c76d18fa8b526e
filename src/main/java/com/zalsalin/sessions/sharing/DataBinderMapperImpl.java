/*
 * Resolves the sharing module's generated bindings from layout ids and root view tags. A static
 * table turns each of five layout ids into a local case number from 1 to 5. getDataBinder switches
 * on that number and checks the root's tag against the single tag that layout may carry before
 * building its binding. getLayoutId runs the other way, from tag to layout id, and
 * convertBrIdToString names the variable ids. collectDependencies lists four other mappers.
 */
package com.zalsalin.sessions.sharing;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.share.ExportingPopupBinding;
import app.databinding.share.ShareToDolbySharingBinding;
import app.databinding.share.ShareUploadPanelBinding;
import app.databinding.share.SoundCloudLoginPanelBinding;
import app.databinding.share.SoundCloudSharingBinding;
import app.ids2.BR;
import app.ids2.LayoutIds;

/**
 * Maps the sharing module's layouts (the in-app upload screen and its upload panel, the
 * one-track export popup, the SoundCloud share screen and its login panel) to their
 * binding classes; any other id returns null so one of the dependency mappers can answer instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a local case number; the capacity of 5 matches the entries put below.
     */
    private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(5);

    static {
        // Values start at 1 because SparseIntArray.get yields 0 for a missing key, and 0 must stay
        // free to mean "not ours".
        viewTypeToLayoutId.put(LayoutIds.share_to_dolby_sharing, 1);
        viewTypeToLayoutId.put(LayoutIds.share_upload_panel, 2);
        viewTypeToLayoutId.put(LayoutIds.exporting_popup_fragment, 3);
        viewTypeToLayoutId.put(LayoutIds.sound_cloud_sharing, 4);
        viewTypeToLayoutId.put(LayoutIds.sound_cloud_login_panel, 5);
    }

    @Override
    public int getLayoutId(String tag) {
        // The tags are tested in turn. Because equals is called on the literal, a null tag falls
        // through, and any unlisted tag also gives 0.
        if ("layout/share_to_dolby_sharing_0".equals(tag)) {
            return LayoutIds.share_to_dolby_sharing;
        }
        if ("layout/share_upload_panel_0".equals(tag)) {
            return LayoutIds.share_upload_panel;
        }
        if ("layout/exporting_popup_fragment_0".equals(tag)) {
            return LayoutIds.exporting_popup_fragment;
        }
        if ("layout/sound_cloud_sharing_0".equals(tag)) {
            return LayoutIds.sound_cloud_sharing;
        }
        if ("layout/sound_cloud_login_panel_0".equals(tag)) {
            return LayoutIds.sound_cloud_login_panel;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The upload screens' one variable; the panels are set by the screen's binding.
        if (localId == BR.viewModel) {
            return "viewModel";
        }
        return localId == BR._all ? "_all" : null;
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
        // A layout id not in the table reads as 0 and goes straight to the null return without
        // reading the tag.
        int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout, a missing tag throws RuntimeException here and a wrong tag
            // throws IllegalArgumentException in its case, so neither reaches the null return.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/share_to_dolby_sharing_0".equals(tag)) {
                        return new ShareToDolbySharingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for share_to_dolby_sharing is invalid. Received: " + tag);
                }
                // Example: share_upload_panel looks up as 2 and lands here, and a root tagged
                // layout/share_upload_panel_0 gets ShareUploadPanelBinding.
                case  2: {
                    if("layout/share_upload_panel_0".equals(tag)) {
                        return new ShareUploadPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for share_upload_panel is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/exporting_popup_fragment_0".equals(tag)) {
                        return new ExportingPopupBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for exporting_popup_fragment is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/sound_cloud_sharing_0".equals(tag)) {
                        return new SoundCloudSharingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sound_cloud_sharing is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/sound_cloud_login_panel_0".equals(tag)) {
                        return new SoundCloudLoginPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sound_cloud_login_panel is invalid. Received: " + tag);
                }
            }
        }
        // Only ids outside the table reach this line, since every case either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here has a <merge> root: returns null for every input, and throws only when
        // the first view of one of them has no tag.
        if(views == null || views.length == 0) {
            return null;
        }
        // This is the same lookup as the single-view method, but only the first view's tag is
        // checked and no binding is built.
        if(viewTypeToLayoutId.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
