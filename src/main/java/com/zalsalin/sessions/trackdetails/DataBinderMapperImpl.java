/*
 * Resolves the track details module's generated bindings. Eight layout ids map through a static
 * table to named local constants from 1 to 8. getDataBinder switches on the constant, checks the
 * root view's tag and builds the binding class for that layout. getLayoutId does the reverse with
 * a string switch over the same eight tags, and convertBrIdToString hands variable ids to the
 * app's mapper. The constants, table entries, cases and tag strings must stay in step: a table
 * entry without a case returns null, and a case with a mismatched tag string throws.
 */
package com.zalsalin.sessions.trackdetails;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.BoostAudioToolBindingImpl;
import app.databinding.ConstrainedToneToolsBinding;
import app.databinding.ConstrainedTrackStyleBinding;
import app.databinding.ConstrainedTrimTweakBinding;
import app.databinding.LinearRecyclerPanelBinding;
import app.databinding.LottieSwitchBindingImpl;
import app.databinding.NoiseReductionToolBinding;
import app.databinding.StyleIntensityBindingImpl;
import app.trackdetails.LayoutIds;

/**
 * Binds the track details screen's tool panels and top bar. Ids it does not own skip the switch
 * and return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local indexes start at 1, because 0 is what the lookup returns for an unknown id.
  private static final int LAYOUT_BOOSTAUDIOTOOL = 1;

  private static final int LAYOUT_NOISEREDUCTIONAUDIOTOOL = 2;

  private static final int LAYOUT_RECYCLERPANEL = 3;

  private static final int LAYOUT_STYLEINTENSITYTOOL = 4;

  private static final int LAYOUT_TONETOOLS = 5;

  private static final int LAYOUT_TRACKDETAILSTOPBAR = 6;

  private static final int LAYOUT_TRACKSTYLE = 7;

  private static final int LAYOUT_TRIMTWEAK = 8;

  /**
   * Sized for its eight entries. The LAYOUT_ constants are used only as its values and as the
   * switch labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // The keys are LayoutIds values; each put pairs a layout with the constant that its case below
    // handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.boostAudioTool, LAYOUT_BOOSTAUDIOTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.noiseReductionAudioTool, LAYOUT_NOISEREDUCTIONAUDIOTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.recyclerPanel, LAYOUT_RECYCLERPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.styleIntensity, LAYOUT_STYLEINTENSITYTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.toneTools, LAYOUT_TONETOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.track_details_top_bar, LAYOUT_TRACKDETAILSTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.trackStyle, LAYOUT_TRACKSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.trimTweak, LAYOUT_TRIMTWEAK);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; the capacity of 4 equals the number of mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
    result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id reads as 0, fails the check and returns null without touching the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root of a known layout with no tag cannot be matched to a variant, so this throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so none falls into the next.
      switch(localizedLayoutId) {
        // Example: LayoutIds.boostAudioTool reads 1 and lands here. A root tagged
        // layout/boost_audio_tool_0 gets BoostAudioToolBindingImpl, and any other tag throws
        // IllegalArgumentException naming the tag received.
        case  LAYOUT_BOOSTAUDIOTOOL: {
          if("layout/boost_audio_tool_0".equals(tag)) {
            return new BoostAudioToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_audio_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_NOISEREDUCTIONAUDIOTOOL: {
          if("layout/noise_reduction_audio_tool_0".equals(tag)) {
            return new NoiseReductionToolBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for noise_reduction_audio_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERPANEL: {
          if("layout/recycler_panel_0".equals(tag)) {
            return new LinearRecyclerPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_STYLEINTENSITYTOOL: {
          if("layout/style_intensity_tool_0".equals(tag)) {
            return new StyleIntensityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for style_intensity_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_TONETOOLS: {
          if("layout/tone_tools_0".equals(tag)) {
            return new ConstrainedToneToolsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tone_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKDETAILSTOPBAR: {
          if("layout/track_details_top_bar_0".equals(tag)) {
            return new LottieSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_details_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKSTYLE: {
          if("layout/track_style_0".equals(tag)) {
            return new ConstrainedTrackStyleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for track_style is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIMTWEAK: {
          if("layout/trim_tweak_0".equals(tag)) {
            return new ConstrainedTrimTweakBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trim_tweak is invalid. Received: " + tag);
        }
      }
    }
    // Only ids missing from the table reach this line.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a merge root; only a missing tag on a known layout throws.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as above, but only the first view's tag is checked and no binding is
    // built.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is replaced before the switch, because switching on a null String throws
    // NullPointerException; it then ends at the default 0.
    switch (tag == null ? "" : tag) {
      case "layout/boost_audio_tool_0": return LayoutIds.boostAudioTool;
      case "layout/noise_reduction_audio_tool_0": return LayoutIds.noiseReductionAudioTool;
      case "layout/recycler_panel_0": return LayoutIds.recyclerPanel;
      case "layout/style_intensity_tool_0": return LayoutIds.styleIntensity;
      case "layout/tone_tools_0": return LayoutIds.toneTools;
      case "layout/track_details_top_bar_0": return LayoutIds.track_details_top_bar;
      case "layout/track_style_0": return LayoutIds.trackStyle;
      case "layout/trim_tweak_0": return LayoutIds.trimTweak;
      default: return 0;
    }
  }

  /**
   * Builds a new app mapper on every call and returns whatever that mapper gives.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The modules share one set of variable ids (app.ids2.BR), which the app's mapper names.
    return new com.zalsalin.sessions.DataBinderMapperImpl().convertBrIdToString(localId);
  }
}
