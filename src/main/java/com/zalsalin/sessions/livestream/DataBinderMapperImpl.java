/*
 * Resolves data-binding objects for eighteen layouts of this module and converts tags and variable
 * ids back to layout ids and names. INTERNAL_LAYOUT_ID_LOOKUP maps a layout resource id to a local
 * index. The single-view getDataBinder checks the root's tag and builds that index's binding. The
 * view-array overload covers only the five layouts whose bindings take root arrays, and one
 * binding is loaded by class name through byName. Unlike the other two mappers, this one answers
 * getLayoutId and convertBrIdToString from its own nested tables, InnerLayoutIdLookup and
 * InnerBrLookup.
 */
package com.zalsalin.sessions.livestream;

import app.databinding.generated.AvatarBindingImpl;
import app.databinding.generated.CompactControlsBindingImpl;
import app.ids2.LayoutIds;
import app.databinding.generated.LivestreamPlatformsBinding;
import app.databinding.generated.LivestreamSummaryBindingImpl;
import app.databinding.generated.LivestreamWelcomeFragmentBinding;
import app.databinding.generated.PlaybackControlsBindingImpl;
import app.databinding.generated.RecordingButtonBindingImpl;
import app.databinding.generated.StreamPreviewBindingImpl;
import app.databinding.generated.StreamTargetEditBinding;
import app.databinding.generated.TitleIconBindingImpl;
import app.databinding.generated.ToolbarFormBindingImpl;
import app.databinding.generated.YoutubeStreamSettingsBinding;
import app.databinding.generated.ContentChangesActionToolbarBinding;
import app.databinding.generated.DisabledEditTextBinding;
import app.databinding.generated.LiveStreamCountersBinding;
import app.databinding.generated.ShareTargetContainerBinding;
import app.databinding.generated.StreamTargetHeaderBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get yields 0 for an unmapped key, and the
   * binder methods treat 0 as a layout outside this module. The numbers only need to be distinct
   * and to match the switch cases below.
   */
  private static final int LAYOUT_FRAGMENTLIVESTREAMNOISEREDUCTION = 1;

  private static final int LAYOUT_FRAGMENTLIVESTREAMNOISEREDUCTIONFULLSCREENSTATE = 2;

  private static final int LAYOUT_FRAGMENTLIVESTREAMRECORD = 3;

  private static final int LAYOUT_LIVESTREAMCUSTOMRTMPSTREAMSETTINGSFRAGMENT = 4;

  private static final int LAYOUT_LIVESTREAMFACEBOOKSTREAMSETTINGSFRAGMENT = 5;

  private static final int LAYOUT_LIVESTREAMFACEBOOKSTREAMSUMMARYFRAGMENT = 6;

  private static final int LAYOUT_LIVESTREAMPLATFORMSFRAGMENT = 7;

  private static final int LAYOUT_LIVESTREAMPLATFORMSITEM = 8;

  private static final int LAYOUT_LIVESTREAMSOUNDCHECKRECORDFRAGMENT = 9;

  private static final int LAYOUT_LIVESTREAMSUMMARYITEM = 10;

  private static final int LAYOUT_LIVESTREAMTWITCHSTREAMSETTINGSFRAGMENT = 11;

  private static final int LAYOUT_LIVESTREAMWELCOMEFRAGMENT = 12;

  private static final int LAYOUT_LIVESTREAMYOUTUBESTREAMSETTINGSFRAGMENT = 13;

  private static final int LAYOUT_VIEWCONTENTCHANGESACTIONTOOLBAR = 14;

  private static final int LAYOUT_VIEWDISABLEDEDITTEXT = 15;

  private static final int LAYOUT_VIEWLIVESTREAMCOUNTERS = 16;

  private static final int LAYOUT_VIEWSHARETARGETCONTAINER = 17;

  private static final int LAYOUT_VIEWSTREAMTARGETHEADER = 18;

  // Maps the module's layout resource ids to the local layout indexes used below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout id maps to one index. A second put for the same id would replace the first,
    // because SparseIntArray keeps one value per key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLiveStreamNoiseReduction, LAYOUT_FRAGMENTLIVESTREAMNOISEREDUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLiveStreamNoiseReductionFullscreenState, LAYOUT_FRAGMENTLIVESTREAMNOISEREDUCTIONFULLSCREENSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentLivestreamRecord, LAYOUT_FRAGMENTLIVESTREAMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamCustomRtmpStreamSettingsFragment, LAYOUT_LIVESTREAMCUSTOMRTMPSTREAMSETTINGSFRAGMENT);
    // The LayoutIds field names here differ from the index constant names and from the tags tested
    // in the switch. Only this table and the matching case tie them together, not the names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamNormeVikSettingsFragment, LAYOUT_LIVESTREAMFACEBOOKSTREAMSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamNormeVikSummaryFragment, LAYOUT_LIVESTREAMFACEBOOKSTREAMSUMMARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamPlatformsFragment, LAYOUT_LIVESTREAMPLATFORMSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamPlatformsItem, LAYOUT_LIVESTREAMPLATFORMSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamSoundcheckRecordFragment, LAYOUT_LIVESTREAMSOUNDCHECKRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamSummaryItem, LAYOUT_LIVESTREAMSUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamTwitchStreamSettingsFragment, LAYOUT_LIVESTREAMTWITCHSTREAMSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamWelcomeFragment, LAYOUT_LIVESTREAMWELCOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.livestreamYoutubeStreamSettingsFragment, LAYOUT_LIVESTREAMYOUTUBESTREAMSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewContentChangesActionToolbar, LAYOUT_VIEWCONTENTCHANGESACTIONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewDisabledEditText, LAYOUT_VIEWDISABLEDEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewLivestreamCounters, LAYOUT_VIEWLIVESTREAMCOUNTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewShareTargetContainer, LAYOUT_VIEWSHARETARGETCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.viewStreamTargetHeader, LAYOUT_VIEWSTREAMTARGETHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added, and each one is a new instance on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
    result.add(new com.zalsalin.dolbyon.twitch.DataBinderMapperImpl());
    result.add(new com.zalsalin.module.design.DataBinderMapperImpl());
    result.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside the static table gives 0, so the tag is never read and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // For a mapped layout, an untagged root is an error rather than a miss, so it raises
        // RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: a single accepted tag, with no landscape variant, builds
      // the binding. Any other tag raises IllegalArgumentException naming the layout.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLIVESTREAMNOISEREDUCTION: {
          if("layout/fragment_live_stream_noise_reduction_0".equals(tag)) {
            return new PlaybackControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_stream_noise_reduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVESTREAMNOISEREDUCTIONFULLSCREENSTATE: {
          if("layout/fragment_live_stream_noise_reduction_fullscreen_state_0".equals(tag)) {
            return new CompactControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_stream_noise_reduction_fullscreen_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVESTREAMRECORD: {
          if("layout/fragment_livestream_record_0".equals(tag)) {
            return new StreamPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_livestream_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMCUSTOMRTMPSTREAMSETTINGSFRAGMENT: {
          if("layout/livestream_custom_rtmp_stream_settings_fragment_0".equals(tag)) {
            return new StreamTargetEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_custom_rtmp_stream_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMFACEBOOKSTREAMSETTINGSFRAGMENT: {
          if("layout/livestream_facebook_stream_settings_fragment_0".equals(tag)) {
            // This binding is created reflectively from its class name. If the class or its
            // (DataBindingComponent, View) constructor cannot be found, byName throws
            // IllegalStateException rather than IllegalArgumentException.
            return byName("app.databinding.generated.ShareTargetEditBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_facebook_stream_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMFACEBOOKSTREAMSUMMARYFRAGMENT: {
          if("layout/livestream_facebook_stream_summary_fragment_0".equals(tag)) {
            return new LivestreamSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_facebook_stream_summary_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMPLATFORMSFRAGMENT: {
          if("layout/livestream_platforms_fragment_0".equals(tag)) {
            return new LivestreamPlatformsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_platforms_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMPLATFORMSITEM: {
          if("layout/livestream_platforms_item_0".equals(tag)) {
            // This binding's constructor takes an array of roots, so the single root is wrapped in
            // a one-element array. The same is done for four view layouts below, and these five
            // are exactly the cases of the array overload.
            return new AvatarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for livestream_platforms_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMSOUNDCHECKRECORDFRAGMENT: {
          if("layout/livestream_soundcheck_record_fragment_0".equals(tag)) {
            return new RecordingButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_soundcheck_record_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMSUMMARYITEM: {
          if("layout/livestream_summary_item_0".equals(tag)) {
            return new TitleIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMTWITCHSTREAMSETTINGSFRAGMENT: {
          if("layout/livestream_twitch_stream_settings_fragment_0".equals(tag)) {
            return new ToolbarFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_twitch_stream_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMWELCOMEFRAGMENT: {
          if("layout/livestream_welcome_fragment_0".equals(tag)) {
            return new LivestreamWelcomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_welcome_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVESTREAMYOUTUBESTREAMSETTINGSFRAGMENT: {
          if("layout/livestream_youtube_stream_settings_fragment_0".equals(tag)) {
            return new YoutubeStreamSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for livestream_youtube_stream_settings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTENTCHANGESACTIONTOOLBAR: {
          if("layout/view_content_changes_action_toolbar_0".equals(tag)) {
            return new ContentChangesActionToolbarBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_content_changes_action_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDISABLEDEDITTEXT: {
          if("layout/view_disabled_edit_text_0".equals(tag)) {
            return new DisabledEditTextBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_disabled_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVESTREAMCOUNTERS: {
          if("layout/view_livestream_counters_0".equals(tag)) {
            // Unlike the neighbouring view layouts, this binding takes the root directly rather
            // than an array.
            return new LiveStreamCountersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_livestream_counters is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHARETARGETCONTAINER: {
          if("layout/view_share_target_container_0".equals(tag)) {
            return new ShareTargetContainerBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_share_target_container is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTREAMTARGETHEADER: {
          if("layout/view_stream_target_header_0".equals(tag)) {
            return new StreamTargetHeaderBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_stream_target_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside this module's table, because every mapped index either returns
    // a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other roots are passed to the binding without a
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the five layouts whose bindings take root arrays are handled, and any other mapped
      // index falls out of the switch to null. Example: fragment_livestream_record, index 3, gets
      // null when passed as an array, while the single-view overload builds its binding.
      switch(localizedLayoutId) {
        case  LAYOUT_LIVESTREAMPLATFORMSITEM: {
          if("layout/livestream_platforms_item_0".equals(tag)) {
            return new AvatarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for livestream_platforms_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTENTCHANGESACTIONTOOLBAR: {
          if("layout/view_content_changes_action_toolbar_0".equals(tag)) {
            return new ContentChangesActionToolbarBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_content_changes_action_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDISABLEDEDITTEXT: {
          if("layout/view_disabled_edit_text_0".equals(tag)) {
            return new DisabledEditTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_disabled_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSHARETARGETCONTAINER: {
          if("layout/view_share_target_container_0".equals(tag)) {
            return new ShareTargetContainerBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_share_target_container is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTREAMTARGETHEADER: {
          if("layout/view_stream_target_header_0".equals(tag)) {
            return new StreamTargetHeaderBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_stream_target_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }


  /**
   * A binding named by its class, as the app mapper names the bindings whose screens are not in
   * the build yet: it is looked up when its layout is inflated.
   */
  private static ViewDataBinding byName(String className, DataBindingComponent component, View view) {
    // Resolves the class with Class.forName and calls its (DataBindingComponent, View)
    // constructor. Any ReflectiveOperationException, including one wrapping an exception thrown
    // inside the constructor, is rethrown as IllegalStateException with the original as its cause.
    // The cast is outside that catch, so a loaded class that is not a ViewDataBinding fails with
    // ClassCastException.
    try {
      return (ViewDataBinding) Class.forName(className)
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("The binding " + className + " is not in the build", e);
    }
  }
  @Override
  public int getLayoutId(String tag) {
    // Null and unlisted tags both give 0.
    if (tag == null) {
      return 0;
    }
    // The whole tag must match exactly, prefix included. Example:
    // "layout/livestream_welcome_fragment_0" gives LayoutIds.livestreamWelcomeFragment, while the
    // same name under "layout-land/" gives 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking the boxed result for null avoids unboxing a miss, which would throw
    // NullPointerException.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in InnerBrLookup yield null, because SparseArray.get returns null for an absent key.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Names six variable ids from app.ids2.BR. Being a nested class, its table is built only when
   * sKeys is first read, through class initialization.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(7);

    static {
      // Each string repeats its BR field's name, so convertBrIdToString returns exactly that
      // identifier.
      sKeys.put(app.ids2.BR._all, "_all");
      sKeys.put(app.ids2.BR.icon, "icon");
      sKeys.put(app.ids2.BR.state, "state");
      sKeys.put(app.ids2.BR.subtitle, "subtitle");
      sKeys.put(app.ids2.BR.title, "title");
      sKeys.put(app.ids2.BR.viewModel, "viewModel");
    }
  }

  /**
   * Reverse table for getLayoutId, with one tag per layout in INTERNAL_LAYOUT_ID_LOOKUP, keyed
   * only by the default-folder tag.
   */
  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/fragment_live_stream_noise_reduction_0", LayoutIds.fragmentLiveStreamNoiseReduction);
      sKeys.put("layout/fragment_live_stream_noise_reduction_fullscreen_state_0", LayoutIds.fragmentLiveStreamNoiseReductionFullscreenState);
      sKeys.put("layout/fragment_livestream_record_0", LayoutIds.fragmentLivestreamRecord);
      sKeys.put("layout/livestream_custom_rtmp_stream_settings_fragment_0", LayoutIds.livestreamCustomRtmpStreamSettingsFragment);
      // These tag strings must match the ones tested in getDataBinder. Otherwise a root could bind
      // by layout id but fail to resolve back from its tag.
      sKeys.put("layout/livestream_facebook_stream_settings_fragment_0", LayoutIds.livestreamNormeVikSettingsFragment);
      sKeys.put("layout/livestream_facebook_stream_summary_fragment_0", LayoutIds.livestreamNormeVikSummaryFragment);
      sKeys.put("layout/livestream_platforms_fragment_0", LayoutIds.livestreamPlatformsFragment);
      sKeys.put("layout/livestream_platforms_item_0", LayoutIds.livestreamPlatformsItem);
      sKeys.put("layout/livestream_soundcheck_record_fragment_0", LayoutIds.livestreamSoundcheckRecordFragment);
      sKeys.put("layout/livestream_summary_item_0", LayoutIds.livestreamSummaryItem);
      sKeys.put("layout/livestream_twitch_stream_settings_fragment_0", LayoutIds.livestreamTwitchStreamSettingsFragment);
      sKeys.put("layout/livestream_welcome_fragment_0", LayoutIds.livestreamWelcomeFragment);
      sKeys.put("layout/livestream_youtube_stream_settings_fragment_0", LayoutIds.livestreamYoutubeStreamSettingsFragment);
      sKeys.put("layout/view_content_changes_action_toolbar_0", LayoutIds.viewContentChangesActionToolbar);
      sKeys.put("layout/view_disabled_edit_text_0", LayoutIds.viewDisabledEditText);
      sKeys.put("layout/view_livestream_counters_0", LayoutIds.viewLivestreamCounters);
      sKeys.put("layout/view_share_target_container_0", LayoutIds.viewShareTargetContainer);
      sKeys.put("layout/view_stream_target_header_0", LayoutIds.viewStreamTargetHeader);
    }
  }
}
