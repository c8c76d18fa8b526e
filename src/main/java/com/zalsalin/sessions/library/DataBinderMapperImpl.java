/*
 * Resolves data-binding objects for six layouts of this module and converts root-view tags back to
 * layout ids. Each layout resource id is translated into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then reads the root view's tag to pick the binding
 * class, and three layouts have separate classes for their default and landscape variants.
 * getLayoutId strips the folder prefix from a tag, so both variants resolve to one id.
 * collectDependencies supplies seven other mappers, including the base adapters, and variable
 * names come from the app-level mapper.
 */
package com.zalsalin.sessions.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ids2.LayoutIds;
import app.ui.binding3.ButtonsRowBinding;
import app.ui.binding3.ControlsPanelBinding;
import app.ui.binding3.LibraryItemsListBinding;
import app.ui.binding3.PlayerControlsBinding;
import app.ui.binding3.PlayerControlsBinding2;
import app.ui.binding3.PlayerControlsCompactBinding;
import app.ui.binding3.PlaybackSettingsBindingAltImpl;
import app.ui.binding3.PlaybackSettingsBindingImpl;
import app.ui.binding3.SwipeItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes begin at 1 because SparseIntArray.get answers 0 for an absent key, and the binder
   * methods read 0 as "not this module's layout".
   */
  private static final int LAYOUT_FRAGMENTLIBRARYBOTTOMSEARCH = 1;

  private static final int LAYOUT_FRAGMENTLIBRARYCONTAINER = 2;

  private static final int LAYOUT_FRAGMENTLIBRARYFILTERSOVERLAY = 3;

  private static final int LAYOUT_FRAGMENTLIBRARYHEADER = 4;

  private static final int LAYOUT_FRAGMENTLIBRARYITEMS = 5;

  private static final int LAYOUT_ITEMITEMS = 6;

  // Maps the module's layout resource ids to the local layout indexes used below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLibraryBottomSearch, LAYOUT_FRAGMENTLIBRARYBOTTOMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLibraryContainer, LAYOUT_FRAGMENTLIBRARYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLibraryFiltersOverlay, LAYOUT_FRAGMENTLIBRARYFILTERSOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLibraryHeader, LAYOUT_FRAGMENTLIBRARYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLibraryItems, LAYOUT_FRAGMENTLIBRARYITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.itemItems, LAYOUT_ITEMITEMS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the seven mappers added below; every call creates new instances
    // of them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
    result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.addvideo.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.rename.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.trackdetails.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id outside the static block maps to 0, so the switch is skipped and null is
    // returned. A tag is required only for this module's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // For a mapped layout, an untagged root is an error rather than a miss, so it raises
        // RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLIBRARYBOTTOMSEARCH: {
          if("layout/fragment_library_bottom_search_0".equals(tag)) {
            return new ButtonsRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_bottom_search is invalid. Received: " + tag);
        }
        // The container layout has two binding classes. The landscape tag is tested first, but the
        // two tags differ, so the order does not change the result.
        case  LAYOUT_FRAGMENTLIBRARYCONTAINER: {
          if("layout-land/fragment_library_container_0".equals(tag)) {
            return new ControlsPanelBinding(component, view);
          }
          if("layout/fragment_library_container_0".equals(tag)) {
            return new PlayerControlsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_container is invalid. Received: " + tag);
        }
        // Each variant gets its own class. Any other tag, including one belonging to a different
        // layout, raises IllegalArgumentException rather than returning null.
        case  LAYOUT_FRAGMENTLIBRARYFILTERSOVERLAY: {
          if("layout/fragment_library_filters_overlay_0".equals(tag)) {
            return new PlaybackSettingsBindingImpl(component, view);
          }
          if("layout-land/fragment_library_filters_overlay_0".equals(tag)) {
            return new PlaybackSettingsBindingAltImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_filters_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYHEADER: {
          if("layout/fragment_library_header_0".equals(tag)) {
            return new PlayerControlsBinding2(component, view);
          }
          if("layout-land/fragment_library_header_0".equals(tag)) {
            return new PlayerControlsCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYITEMS: {
          if("layout/fragment_library_items_0".equals(tag)) {
            return new LibraryItemsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMITEMS: {
          if("layout/item_items_0".equals(tag)) {
            return new SwipeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_items is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, because each of the six cases either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root's tag is checked. This mapper builds no binding from a view array, so
    // even a mapped id ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A tag reads "layout/NAME_0" or "layout-land/NAME_0"; both variants name the same layout.
    String name = tag == null ? "" : tag.substring(tag.indexOf('/') + 1);
    // Trace: "layout-land/fragment_library_header_0" is cut after the slash to
    // "fragment_library_header_0", which gives LayoutIds.fragmentLibraryHeader. A tag with no
    // slash has indexOf -1, so substring(0) keeps it whole. The text before the slash is never
    // checked, so any prefix is accepted. Null and unknown names give 0.
    switch (name) {
      case "fragment_library_bottom_search_0": return LayoutIds.fragmentLibraryBottomSearch;
      case "fragment_library_container_0": return LayoutIds.fragmentLibraryContainer;
      case "fragment_library_filters_overlay_0": return LayoutIds.fragmentLibraryFiltersOverlay;
      case "fragment_library_header_0": return LayoutIds.fragmentLibraryHeader;
      case "fragment_library_items_0": return LayoutIds.fragmentLibraryItems;
      case "item_items_0": return LayoutIds.itemItems;
      default: return 0;
    }
  }

  /**
   * A fresh app-level mapper is created on every call, and its answer is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The modules share one set of variable ids (app.ids2.BR), which the app's mapper names.
    return new com.zalsalin.sessions.DataBinderMapperImpl().convertBrIdToString(localId);
  }
}
