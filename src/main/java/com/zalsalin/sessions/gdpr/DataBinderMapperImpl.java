/*
 * Resolves data-binding objects for two layouts of this module and maps their root-view tags back
 * to layout ids. A layout resource id is first turned into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag then picks the binding class, so the popup layout
 * gets separate bindings for its default and landscape variants. collectDependencies supplies the
 * mappers of other modules, and variable ids are named by the app-level mapper.
 */
package com.zalsalin.sessions.gdpr;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gdprbinding.GdprContentLayoutBinding;
import gdprbinding.GdprPopupFragmentBinding;
import gdprbinding.GdprPopupFragmentLandBinding;

import java.util.ArrayList;
import java.util.List;

import app.ids2.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an unmapped key, and 0 has
   * to mean "not this module's layout".
   */
  private static final int LAYOUT_FRAGMENTGDPRPOPUP = 1;

  private static final int LAYOUT_LAYOUTGDPRCONTENT = 2;

  // Maps the module's layout resource ids to the local layout indexes used below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentGdprPopup, LAYOUT_FRAGMENTGDPRPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layoutGdprContent, LAYOUT_LAYOUTGDPRCONTENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not put in the static block gives 0 here, so the view is never read and the method
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTGDPRPOPUP: {
          if("layout/fragment_gdpr_popup_0".equals(tag)) {
            return new GdprPopupFragmentBinding(component, view);
          }
          if("layout-land/fragment_gdpr_popup_0".equals(tag)) {
            return new GdprPopupFragmentLandBinding(component, view);
          }
          // A mapped layout whose tag names neither variant raises an exception instead of
          // returning null.
          throw new IllegalArgumentException("The tag for fragment_gdpr_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGDPRCONTENT: {
          if("layout/layout_gdpr_content_0".equals(tag)) {
            return new GdprContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gdpr_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unmapped ids, because both mapped indexes either return a binding or throw
    // above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Switching on a null String throws, so a null tag is switched as an empty string; it then
    // hits default and gives 0. Both popup tags give the same layout id.
    switch (tag == null ? "" : tag) {
      case "layout/fragment_gdpr_popup_0":
      case "layout-land/fragment_gdpr_popup_0": return LayoutIds.fragmentGdprPopup;
      case "layout/layout_gdpr_content_0": return LayoutIds.layoutGdprContent;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The modules share one set of variable ids (app.ids2.BR), which the app's mapper names.
    return new com.zalsalin.sessions.DataBinderMapperImpl().convertBrIdToString(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first root's tag is checked. This mapper builds nothing from a view array, so a
    // mapped id still returns null once that tag is present.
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
}
