/*
 * Maps the seven recording-module layouts to their generated bindings for the Android data binding
 * library. Each layout has a portrait ("layout/") and a landscape ("layout-land/") variant with
 * its own binding class. getDataBinder translates the global layout id into a local case through
 * viewTypeToLayoutId and then picks the class by the root view's tag. getLayoutId strips the
 * folder prefix so both variants give one id, and convertBrIdToString hands variable ids to the
 * app-level mapper.
 */
package com.zalsalin.sessions.recording;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.LayoutIds;

import app.recording.databinding.FragmentMainRecordingAltBindingImpl;
import app.recording.databinding.FragmentMainRecordingBindingImpl;
import app.recording.databinding.BottomBarAltBindingImpl;
import app.recording.databinding.BottomBarBindingImpl;
import app.recording.databinding.MainAudioLastTrackBinding;
import app.recording.databinding.MainAudioLastTrackLandBinding;
import app.recording.databinding.ProfileHeaderBindingImpl;
import app.recording.databinding.ProfileHeaderTabletBindingImpl;
import app.recording.databinding.RecordingBindingImpl;
import app.recording.databinding.RecordingBindingImpl2;
import app.recording.databinding.RecordingLayoutBindingImpl;
import app.recording.databinding.RecordingRowAltBindingImpl;
import app.recording.databinding.RecordingRowBindingImpl;
import app.recording.databinding.RecordingTabletBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local case numbers run from 1 to 7. get returns 0 for a missing key, so the numbering must
     * start at 1 for the > 0 test in getDataBinder to tell known layouts from unknown ones.
     */
    private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(7);

    static {
        // Each value here must equal a case label in getDataBinder; a value with no case falls
        // through to return null.
        viewTypeToLayoutId.put(LayoutIds.recordingRow, 1);
        viewTypeToLayoutId.put(LayoutIds.recordingFragment, 2);
        viewTypeToLayoutId.put(LayoutIds.recording, 3);
        viewTypeToLayoutId.put(LayoutIds.fragmentMainLiveStream, 4);
        viewTypeToLayoutId.put(LayoutIds.mainRecording, 5);
        viewTypeToLayoutId.put(LayoutIds.preview_base, 6);
        viewTypeToLayoutId.put(LayoutIds.mainAudioLastTrack, 7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Six mappers, matching the initial capacity. Besides the base, platform, design and
        // common mappers shared with the other modules, this list adds the addvideo and livestream
        // ones.
        ArrayList<DataBinderMapper> newList = new ArrayList<>(6);
        newList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        newList.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
        newList.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.addvideo.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.livestream.DataBinderMapperImpl());
        return newList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: LayoutIds.mainRecording maps to 5, and a root tagged
        // "layout-land/fragment_main_video_0" then yields RecordingLayoutBindingImpl. An id absent
        // from the table gives 0, and null is returned before view is touched.
        int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Within each case the two tag tests are mutually exclusive exact String matches, so
            // their order does not change which binding is built.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout-land/fragment_audio_clipping_popup_0".equals(tag)) {
                        return new RecordingRowAltBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_audio_clipping_popup_0".equals(tag)) {
                        return new RecordingRowBindingImpl(bindingComponent, view);
                    }
                    // A tag for another layout, a tag with a different suffix or a non-String tag
                    // object fails both equals checks and ends here.
                    throw new IllegalArgumentException("The tag for fragment_audio_clipping_popup is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout-land/fragment_main_audio_0".equals(tag)) {
                        return new FragmentMainRecordingAltBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_main_audio_0".equals(tag)) {
                        return new FragmentMainRecordingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_audio is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout-land/fragment_main_container_0".equals(tag)) {
                        return new RecordingTabletBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_main_container_0".equals(tag)) {
                        return new RecordingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_container is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_main_live_stream_0".equals(tag)) {
                        return new ProfileHeaderBindingImpl(bindingComponent, view);
                    }
                    if("layout-land/fragment_main_live_stream_0".equals(tag)) {
                        return new ProfileHeaderTabletBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_live_stream is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/fragment_main_video_0".equals(tag)) {
                        return new RecordingBindingImpl2(bindingComponent, view);
                    }
                    if("layout-land/fragment_main_video_0".equals(tag)) {
                        return new RecordingLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_video is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout-land/fragment_notification_permission_popup_0".equals(tag)) {
                        return new BottomBarAltBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_notification_permission_popup_0".equals(tag)) {
                        return new BottomBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_permission_popup is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/main_audio_last_track_0".equals(tag)) {
                        return new MainAudioLastTrackBinding(bindingComponent, view);
                    }
                    if("layout-land/main_audio_last_track_0".equals(tag)) {
                        return new MainAudioLastTrackLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_audio_last_track is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids outside the table, because every local number from 1 to 7 has a
        // case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This array overload never builds a binding. It returns null for null or empty input and
        // also after the tag check, which only requires a tag on the first view of a known layout.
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
        // Both variants of a layout, "layout/NAME_0" and "layout-land/NAME_0", give its one id.
        String name = tag == null ? "" : tag.startsWith("layout/") ? tag.substring(7)
                : tag.startsWith("layout-land/") ? tag.substring(12) : "";
        // Trace: "layout-land/fragment_main_audio_0" fails the "layout/" test and passes
        // "layout-land/", and substring(12) leaves "fragment_main_audio_0", so the switch returns
        // LayoutIds.recordingFragment. 7 and 12 are the lengths of the two prefixes. A null tag or
        // one with neither prefix becomes "" and falls to default 0.
        switch (name) {
            case "fragment_audio_clipping_popup_0": return LayoutIds.recordingRow;
            case "fragment_main_audio_0": return LayoutIds.recordingFragment;
            case "fragment_main_container_0": return LayoutIds.recording;
            case "fragment_main_live_stream_0": return LayoutIds.fragmentMainLiveStream;
            case "fragment_main_video_0": return LayoutIds.mainRecording;
            case "fragment_notification_permission_popup_0": return LayoutIds.preview_base;
            case "main_audio_last_track_0": return LayoutIds.mainAudioLastTrack;
            default: return 0;
        }
    }

    /**
     * A new app-level mapper is created on every call, and its answer, null included, is returned
     * unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The modules share one set of variable ids (app.ids2.BR), which the app's mapper names.
        return new com.zalsalin.sessions.DataBinderMapperImpl().convertBrIdToString(localId);
    }
}
