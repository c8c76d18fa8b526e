/*
 * Maps this module's layout resource ids and view tags to the ViewDataBinding classes that bind
 * them. A static block fills layoutIds so that each layout resource id maps to a local constant
 * from 1 to 9. getDataBinder looks up that constant, checks the root view's tag against the exact
 * tag strings for the layout, and constructs the matching binding. getLayoutId goes the other way,
 * from a tag string to a resource id, and convertBrIdToString names the binding variable ids.
 * collectDependencies lists five other mappers.
 */
package com.zalsalin.ap3.share;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.ActionDialogBindingImpl;
import binding.ConfirmDialogBinding2;
import binding.ConfirmDialogBindingImpl;
import binding.ShareListAltBindingImpl;
import binding.ShareListBindingImpl;
import binding.ShareOptionItemBinding;
import binding.ShareOptionsBinding;
import binding.ShareProgressBinding;
import binding.ShareProgressItemBindingImpl;
import binding.InputDialogBaseBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
     * stay free to mean "not a layout of this module".
     */
    private static final int LAYOUT_ITEMSHAREBULKITEMS = 1;
    private static final int LAYOUT_SHAREBULKPROGRESSFRAGMENT = 2;
    private static final int LAYOUT_SHAREEXPORTINAPPPOPUPFRAGMENT = 3;
    private static final int LAYOUT_SHAREFILEUNLOCATABLEFRAGMENT = 4;
    private static final int LAYOUT_SHAREOPTIONFRAGMENT = 5;
    private static final int LAYOUT_SHAREOPTIONITEM = 6;
    private static final int LAYOUT_SHAREPROGRESSFRAGMENT = 7;
    private static final int LAYOUT_SHARETARGETCONFIRMATIONFRAGMENT = 8;
    private static final int LAYOUT_SHAREINITIALPOPUPFRAGMENT = 9;
    /**
     * Capacity 9 matches the nine entries put in the static block below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(9);
    static {
        // Keys are resource ids from app.ids2.LayoutIds; values are the local constants that the
        // switch in getDataBinder branches on.
        layoutIds.put(app.ids2.LayoutIds.item_share_bulk_items, LAYOUT_ITEMSHAREBULKITEMS);
        layoutIds.put(app.ids2.LayoutIds.share_bulk_progress_fragment, LAYOUT_SHAREBULKPROGRESSFRAGMENT);
        layoutIds.put(app.ids2.LayoutIds.share_export_inapp_popup_fragment, LAYOUT_SHAREEXPORTINAPPPOPUPFRAGMENT);
        layoutIds.put(app.ids2.LayoutIds.share_file_unlocatable_fragment, LAYOUT_SHAREFILEUNLOCATABLEFRAGMENT);
        layoutIds.put(app.ids2.LayoutIds.share_option_fragment, LAYOUT_SHAREOPTIONFRAGMENT);
        layoutIds.put(app.ids2.LayoutIds.share_option_item, LAYOUT_SHAREOPTIONITEM);
        layoutIds.put(app.ids2.LayoutIds.share_progress_fragment, LAYOUT_SHAREPROGRESSFRAGMENT);
        layoutIds.put(app.ids2.LayoutIds.share_target_confirmation_fragment, LAYOUT_SHARETARGETCONFIRMATIONFRAGMENT);
        layoutIds.put(app.ids2.LayoutIds.share_to_dolby_initial_popup_fragment, LAYOUT_SHAREINITIALPOPUPFRAGMENT);
    }


    public DataBinderMapperImpl() {
    }

    @Override
    public List< DataBinderMapper> collectDependencies() {
        // Initial capacity 5 matches the five mappers added below.
        ArrayList< DataBinderMapper> result = new ArrayList< DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
        result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        result.add(new  com.zalsalin.sessions.common.DataBinderMapperImpl());
        result.add(new  com.zalsalin.sessions.sharing.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gets the same 0 answer as an unknown tag; a switch on a null String would
        // throw NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_share_bulk_items_0":
                return app.ids2.LayoutIds.item_share_bulk_items;
            case "layout/share_bulk_progress_fragment_0":
            // The default and the layout-land tag both map to the same resource id; getDataBinder
            // tells the two apart by their tag.
            case "layout-land/share_bulk_progress_fragment_0":
                return app.ids2.LayoutIds.share_bulk_progress_fragment;
            case "layout/share_export_inapp_popup_fragment_0":
                return app.ids2.LayoutIds.share_export_inapp_popup_fragment;
            case "layout/share_file_unlocatable_fragment_0":
                return app.ids2.LayoutIds.share_file_unlocatable_fragment;
            case "layout/share_option_fragment_0":
                return app.ids2.LayoutIds.share_option_fragment;
            case "layout/share_option_item_0":
                return app.ids2.LayoutIds.share_option_item;
            case "layout/share_progress_fragment_0":
                return app.ids2.LayoutIds.share_progress_fragment;
            case "layout/share_target_confirmation_fragment_0":
                return app.ids2.LayoutIds.share_target_confirmation_fragment;
            case "layout/share_to_dolby_initial_popup_fragment_0":
                return app.ids2.LayoutIds.share_to_dolby_initial_popup_fragment;
            // Matching is exact, so a tag such as "layout/share_option_item_1" is not found and
            // gives 0.
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The variables this module's layouts declare.
        if (localId == app.ids2.BR.viewModel) {
            return "viewModel";
        }
        // The checks run in order and the first matching id returns its name; an id that matches
        // none of them, and is not _all, gives null.
        if (localId == app.ids2.BR.item) {
            return "item";
        }
        if (localId == app.ids2.BR.selected) {
            return "selected";
        }
        if (localId == app.ids2.BR.icon) {
            return "icon";
        }
        if (localId == app.ids2.BR.clickListener) {
            return "clickListener";
        }
        if (localId == app.ids2.BR.text) {
            return "text";
        }
        return localId == app.ids2.BR._all ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // 0 means the layout id is not in this module's table, so the switch is skipped and null
        // is returned.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose view has no tag cannot be matched to a binding class, so it
            // fails with RuntimeException rather than returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMSHAREBULKITEMS: {
                    // The tag is compared with equals, so a tag of another type or with other text
                    // falls through to the IllegalArgumentException below.
                    if ("layout/item_share_bulk_items_0".equals(tag)) {
                        return new ShareProgressItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_share_bulk_items is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREBULKPROGRESSFRAGMENT: {
                    if ("layout/share_bulk_progress_fragment_0".equals(tag)) {
                        // The default tag builds ShareListBindingImpl and the layout-land tag
                        // builds ShareListAltBindingImpl. For example, tag
                        // "layout-land/share_bulk_progress_fragment_0" yields
                        // ShareListAltBindingImpl.
                        return new ShareListBindingImpl(component, view);
                    }
                    if ("layout-land/share_bulk_progress_fragment_0".equals(tag)) {
                        return new ShareListAltBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_bulk_progress_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREEXPORTINAPPPOPUPFRAGMENT: {
                    if ("layout/share_export_inapp_popup_fragment_0".equals(tag)) {
                        return new ActionDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_export_inapp_popup_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREFILEUNLOCATABLEFRAGMENT: {
                    if ("layout/share_file_unlocatable_fragment_0".equals(tag)) {
                        return new ConfirmDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_file_unlocatable_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREOPTIONFRAGMENT: {
                    if ("layout/share_option_fragment_0".equals(tag)) {
                        // Binding class names do not follow the layout names, so the pairing is
                        // fixed in this switch; for example, share_option_fragment builds
                        // ShareOptionsBinding.
                        return new ShareOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_option_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREOPTIONITEM: {
                    if ("layout/share_option_item_0".equals(tag)) {
                        return new ShareOptionItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_option_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREPROGRESSFRAGMENT: {
                    if ("layout/share_progress_fragment_0".equals(tag)) {
                        return new ShareProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_progress_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHARETARGETCONFIRMATIONFRAGMENT: {
                    if ("layout/share_target_confirmation_fragment_0".equals(tag)) {
                        return new ConfirmDialogBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_target_confirmation_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SHAREINITIALPOPUPFRAGMENT: {
                    if ("layout/share_to_dolby_initial_popup_fragment_0".equals(tag)) {
                        return new InputDialogBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for share_to_dolby_initial_popup_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any table lookup, so views[0] below always
        // exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read. The switch below lists no case, so a known layout
            // whose first view has a tag still returns null; one whose first view has no tag
            // throws.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }
}
