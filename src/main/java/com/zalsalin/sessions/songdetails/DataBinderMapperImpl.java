/*
 * Resolves data-binding classes for three layouts of the song details module, one of which also
 * has a landscape variant. A static table maps layout resource ids to local indexes 1 to 3.
 * getDataBinder checks the root view's tag to choose the binding class, and getLayoutId maps tags
 * back to resource ids. Binding variable names are delegated to the mapper in
 * com.zalsalin.sessions rather than answered here.
 */
package com.zalsalin.sessions.songdetails;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.LayoutIds;

import app.ui.binding5.AddVideoVisualsBindingImpl;
import app.ui.binding5.AddVideoVisualsAltBindingImpl;
import app.databinding.VisualizerPlayerBinding;
import com.zalsalin.sessions.songdetails.databinding.SongDetailsVideoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Same scheme as the cysafen mapper: unknown layout ids give null, and known ids with a wrong
 * tag throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTADDVIDEO = 1;

  private static final int LAYOUT_FRAGMENTSONGDETAILS = 2;

  private static final int LAYOUT_FRAGMENTSONGDETAILSVIDEO = 3;

  // Maps layout resource ids to this module's local layout indexes.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_add_video, LAYOUT_FRAGMENTADDVIDEO);
    // LayoutIds.mainPlayer is paired with the fragment_song_details tag. The resource id's name
    // differs from the tag's file name, and both the switch in getDataBinder and getLayoutId rely
    // on this pairing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.mainPlayer, LAYOUT_FRAGMENTSONGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_song_details_video, LAYOUT_FRAGMENTSONGDETAILSVIDEO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the mappers added below, including the cysafen mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.cysafen.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.sharing.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Ids not in the table give 0 from SparseIntArray. Layouts owned by dependency mappers
    // therefore fall through to null here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDVIDEO: {
          // The default and layout-land variants share one layout id. The tag's resource folder
          // decides whether AddVideoVisualsAltBindingImpl or AddVideoVisualsBindingImpl is built.
          if ("layout-land/fragment_add_video_0".equals(tag)) {
            return new AddVideoVisualsAltBindingImpl(bindingComponent, view);
          }
          if ("layout/fragment_add_video_0".equals(tag)) {
            return new AddVideoVisualsBindingImpl(bindingComponent, view);
          }
          // Any tag other than the two folder variants throws, including a tag from a different
          // layout.
          throw new IllegalArgumentException("The tag for fragment_add_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONGDETAILS: {
          if ("layout/fragment_song_details_0".equals(tag)) {
            return new VisualizerPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_song_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONGDETAILSVIDEO: {
          if ("layout/fragment_song_details_video_0".equals(tag)) {
            return new SongDetailsVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_song_details_video is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. No binding is built afterwards, so the method
      // returns null for every layout id once that check passes.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null is replaced by an empty string because switching on a null String throws
    // NullPointerException. The empty string matches no case and falls to the default of 0.
    switch (tag == null ? "" : tag) {
      case "layout/fragment_add_video_0":
      // Both folder variants return the single fragment_add_video id. This is consistent with
      // getDataBinder, which uses the tag rather than the id to choose the variant.
      case "layout-land/fragment_add_video_0": return LayoutIds.fragment_add_video;
      case "layout/fragment_song_details_0": return LayoutIds.mainPlayer;
      case "layout/fragment_song_details_video_0": return LayoutIds.fragment_song_details_video;
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The modules share one set of variable ids (app.ids2.BR), which the app's mapper names.
    return new com.zalsalin.sessions.DataBinderMapperImpl().convertBrIdToString(localId);
  }
}
