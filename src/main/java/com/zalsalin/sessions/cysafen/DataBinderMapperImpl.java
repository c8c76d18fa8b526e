/*
 * Resolves data-binding classes for seven fragment layouts of this module. A static table turns
 * each layout resource id into a local index from 1 to 7. getDataBinder switches on that index,
 * then checks the root view's tag against the expected "layout/..._0" string before building the
 * binding. getLayoutId does the reverse step, turning a tag string back into a resource id, and
 * collectDependencies returns the other mappers this one depends on. The class keeps no instance
 * state; the lookup table is filled once in the static initializer when the class loads.
 */
package com.zalsalin.sessions.cysafen;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.trackdetails.LayoutIds;

import com.zalsalin.sessions.cysafen.databinding.CysaFenBinding;
import com.zalsalin.sessions.cysafen.databinding.HearTheDifferenceBinding;
import com.zalsalin.sessions.cysafen.databinding.NoiseReductionTweakBinding;
import com.zalsalin.sessions.cysafen.databinding.StyleTweakBinding;
import com.zalsalin.sessions.cysafen.databinding.StyleTweakIntensityBinding;
import com.zalsalin.sessions.cysafen.databinding.ToneTweakBinding;
import com.zalsalin.sessions.cysafen.databinding.TrimTweakBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean a layout id this module does not own; the seven constants need only be distinct and
   * positive.
   */
  private static final int LAYOUT_FRAGMENTAUDIOTWEAKS = 1;

  private static final int LAYOUT_FRAGMENTHEARTHEDIFFERENCE = 2;

  private static final int LAYOUT_FRAGMENTNOISEREDUCTIONTWEAK = 3;

  private static final int LAYOUT_FRAGMENTSTYLETWEAK = 4;

  private static final int LAYOUT_FRAGMENTSTYLETWEAKINTENSITY = 5;

  private static final int LAYOUT_FRAGMENTTONETWEAK = 6;

  private static final int LAYOUT_FRAGMENTTRIMTWEAK = 7;

  // Maps layout resource ids to this module's local layout indexes.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Each layout resource id is keyed to its local index. A layout added to the module needs both
    // an entry here and a matching switch case in getDataBinder, or that method returns null for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_audio_tweaks, LAYOUT_FRAGMENTAUDIOTWEAKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_hear_the_difference, LAYOUT_FRAGMENTHEARTHEDIFFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_noise_reduction_tweak, LAYOUT_FRAGMENTNOISEREDUCTIONTWEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_style_tweak, LAYOUT_FRAGMENTSTYLETWEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_style_tweak_intensity, LAYOUT_FRAGMENTSTYLETWEAKINTENSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_tone_tweak, LAYOUT_FRAGMENTTONETWEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_trim_tweak, LAYOUT_FRAGMENTTRIMTWEAK);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns fresh instances of the base adapters mapper and the design and common module
    // mappers; the capacity of 3 equals the number added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For a layoutId outside the table, get yields 0, the guard below fails, and the method
    // returns null instead of throwing, e.g. for a layout owned by the design module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag means the view was not inflated from a tagged data-binding layout, so the
      // method fails with an exception rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTAUDIOTWEAKS: {
          // Calling equals on the constant also handles a tag that is not a String. Any other tag
          // for a known id throws, so a view inflated from a different layout than layoutId claims
          // is never bound by mistake.
          if ("layout/fragment_audio_tweaks_0".equals(tag)) {
            return new CysaFenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_tweaks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTHEDIFFERENCE: {
          if ("layout/fragment_hear_the_difference_0".equals(tag)) {
            return new HearTheDifferenceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hear_the_difference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOISEREDUCTIONTWEAK: {
          if ("layout/fragment_noise_reduction_tweak_0".equals(tag)) {
            return new NoiseReductionTweakBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_noise_reduction_tweak is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTYLETWEAK: {
          if ("layout/fragment_style_tweak_0".equals(tag)) {
            return new StyleTweakBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_style_tweak is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTYLETWEAKINTENSITY: {
          if ("layout/fragment_style_tweak_intensity_0".equals(tag)) {
            return new StyleTweakIntensityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_style_tweak_intensity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTONETWEAK: {
          if ("layout/fragment_tone_tweak_0".equals(tag)) {
            return new ToneTweakBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tone_tweak is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIMTWEAK: {
          if ("layout/fragment_trim_tweak_0".equals(tag)) {
            return new TrimTweakBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trim_tweak is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no switch follows, so after this check the method
      // returns null for every layout id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned below for any unrecognised tag.
    if (tag == null) {
      return 0;
    }
    // Each tag maps back to the resource id that INTERNAL_LAYOUT_ID_LOOKUP keys. For example,
    // "layout/fragment_trim_tweak_0" gives LayoutIds.fragment_trim_tweak, which the table turns
    // into local index 7.
    switch (tag) {
      case "layout/fragment_audio_tweaks_0": return LayoutIds.fragment_audio_tweaks;
      case "layout/fragment_hear_the_difference_0": return LayoutIds.fragment_hear_the_difference;
      case "layout/fragment_noise_reduction_tweak_0": return LayoutIds.fragment_noise_reduction_tweak;
      case "layout/fragment_style_tweak_0": return LayoutIds.fragment_style_tweak;
      case "layout/fragment_style_tweak_intensity_0": return LayoutIds.fragment_style_tweak_intensity;
      case "layout/fragment_tone_tweak_0": return LayoutIds.fragment_tone_tweak;
      case "layout/fragment_trim_tweak_0": return LayoutIds.fragment_trim_tweak;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Binding ids this module does not name yield null, so other mappers can be asked.
    return null;
  }
}
