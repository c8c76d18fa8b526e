/*
 * Maps the ten settings-module layouts to binding classes for the Android data binding library.
 * getDataBinder translates a global layout id to a local case through viewTypeToLayoutId, requires
 * a tag on the root view and picks the class from it. Three layouts (demo video, export settings
 * and settings view) accept only a portrait tag, and the other seven also accept a landscape one.
 * getLayoutId maps a tag back to its id by ignoring the folder part, and convertBrIdToString names
 * the variables these layouts declare.
 */
package com.zalsalin.sessions.settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ids2.LayoutIds;

import app.ui.binding4.CardLayoutBindingImpl;
import app.ui.binding4.CardLayoutNullBindingImpl;
import app.ui.binding4.DialogItemBindingImpl;
import app.ui.binding4.FormPanelBindingImpl;
import app.ui.binding4.FormPanelExtendedBindingImpl;
import app.ui.binding4.PageContentBindingImpl;
import app.ui.binding4.PageContentSwappedBindingImpl;
import app.ui.binding4.PlayerBindingImpl;
import app.ui.binding4.PlayerControlsAltBinding;
import app.ui.binding4.PlayerControlsBinding;
import app.ui.binding4.ProcessingSettingsAltBinding;
import app.ui.binding4.ProcessingSettingsBinding;
import app.ui.binding4.SettingsDetailBindingImpl;
import app.ui.binding4.SettingsRowBinding;
import app.ui.binding4.SwitchRowAltBindingImpl;
import app.ui.binding4.SwitchRowBindingImpl;
import app.ui.binding4.SwitchSectionBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local case numbers run from 1 to 10. get returns 0 for a missing key, so 0 means the id is
     * not one of these layouts.
     */
    private static final SparseIntArray viewTypeToLayoutId = new SparseIntArray(10);

    static {
        // The numbers follow the put order here, and each one must match a case label in
        // getDataBinder, or that layout falls through to return null.
        viewTypeToLayoutId.put(LayoutIds.demoVideo, 1);
        viewTypeToLayoutId.put(LayoutIds.dolbySound, 2);
        viewTypeToLayoutId.put(LayoutIds.exportSettings, 3);
        viewTypeToLayoutId.put(LayoutIds.joinMailingList, 4);
        viewTypeToLayoutId.put(LayoutIds.legalNotices, 5);
        viewTypeToLayoutId.put(LayoutIds.legalNoticesAnalytics, 6);
        viewTypeToLayoutId.put(LayoutIds.losslessAudio, 7);
        viewTypeToLayoutId.put(LayoutIds.losslessAudioPopup, 8);
        viewTypeToLayoutId.put(LayoutIds.mainSettings, 9);
        viewTypeToLayoutId.put(LayoutIds.settingsView, 10);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Seven mappers, matching the initial capacity. The library can consult them for layout
        // and variable ids that this mapper does not know.
        ArrayList<DataBinderMapper> newList = new ArrayList<>(7);
        newList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        newList.add(new com.zalsalin.ap3.platform.DataBinderMapperImpl());
        newList.add(new com.zalsalin.dolbyon.twitch.DataBinderMapperImpl());
        newList.add(new com.zalsalin.module.design.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.common.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.livestream.DataBinderMapperImpl());
        newList.add(new com.zalsalin.sessions.sharing.DataBinderMapperImpl());
        return newList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: LayoutIds.losslessAudioPopup maps to 8. A root tagged
        // "layout/fragment_lossless_audio_popup_0" then gives DialogItemBindingImpl, and
        // "layout-land/fragment_lossless_audio_popup_0" gives SettingsRowBinding.
        int localizedLayoutId = viewTypeToLayoutId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // The tag must be present before any case is tried. An unknown layout id never
                // reaches this check, because it returned null above.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the portrait tag is accepted for this layout, so a "layout-land/" root
                    // throws below. Cases 3 and 10 work the same way.
                    if("layout/fragment_demo_video_0".equals(tag)) {
                        return new PlayerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_demo_video is invalid. Received: " + tag);
                }
                case  2: {
                    // The two tag tests in this case and the other two-variant cases are exclusive
                    // exact String matches, so their order does not affect the result.
                    if("layout-land/fragment_dolby_sound_0".equals(tag)) {
                        return new PlayerControlsAltBinding(bindingComponent, view);
                    }
                    if("layout/fragment_dolby_sound_0".equals(tag)) {
                        return new PlayerControlsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dolby_sound is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/fragment_export_settings_0".equals(tag)) {
                        return new SwitchSectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_export_settings is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/fragment_join_mailing_list_0".equals(tag)) {
                        return new FormPanelBindingImpl(bindingComponent, view);
                    }
                    if("layout-land/fragment_join_mailing_list_0".equals(tag)) {
                        return new FormPanelExtendedBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_join_mailing_list is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout-land/fragment_legal_notices_0".equals(tag)) {
                        return new PageContentSwappedBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_legal_notices_0".equals(tag)) {
                        return new PageContentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_legal_notices is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/fragment_legal_notices_analytics_0".equals(tag)) {
                        return new SwitchRowBindingImpl(bindingComponent, view);
                    }
                    if("layout-land/fragment_legal_notices_analytics_0".equals(tag)) {
                        return new SwitchRowAltBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_legal_notices_analytics is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout-land/fragment_lossless_audio_0".equals(tag)) {
                        return new CardLayoutNullBindingImpl(bindingComponent, view);
                    }
                    if("layout/fragment_lossless_audio_0".equals(tag)) {
                        return new CardLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lossless_audio is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/fragment_lossless_audio_popup_0".equals(tag)) {
                        return new DialogItemBindingImpl(bindingComponent, view);
                    }
                    if("layout-land/fragment_lossless_audio_popup_0".equals(tag)) {
                        return new SettingsRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lossless_audio_popup is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout-land/fragment_main_settings_0".equals(tag)) {
                        return new ProcessingSettingsAltBinding(bindingComponent, view);
                    }
                    if("layout/fragment_main_settings_0".equals(tag)) {
                        return new ProcessingSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_settings is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/settings_view_0".equals(tag)) {
                        return new SettingsDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_view is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids outside the table, because cases 1 to 10 each return or throw.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null, and so does every other path; a known layout only
        // adds the requirement that the first view has a tag.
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
        // The tags above are "layout/NAME_0" or "layout-land/NAME_0".
        String name = tag == null ? "" : tag.substring(tag.indexOf('/') + 1);
        // Trace: indexOf finds the first '/', so "layout-land/fragment_main_settings_0" becomes
        // "fragment_main_settings_0" and maps to LayoutIds.mainSettings. A tag with no '/' has
        // indexOf -1, so substring(0) keeps it whole, and "settings_view_0" alone still matches. A
        // null tag becomes "" and returns 0, as does any unmatched name.
        switch (name) {
            case "fragment_demo_video_0": return LayoutIds.demoVideo;
            case "fragment_dolby_sound_0": return LayoutIds.dolbySound;
            case "fragment_export_settings_0": return LayoutIds.exportSettings;
            case "fragment_join_mailing_list_0": return LayoutIds.joinMailingList;
            case "fragment_legal_notices_0": return LayoutIds.legalNotices;
            case "fragment_legal_notices_analytics_0": return LayoutIds.legalNoticesAnalytics;
            case "fragment_lossless_audio_0": return LayoutIds.losslessAudio;
            case "fragment_lossless_audio_popup_0": return LayoutIds.losslessAudioPopup;
            case "fragment_main_settings_0": return LayoutIds.mainSettings;
            case "settings_view_0": return LayoutIds.settingsView;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The variables the settings layouts declare.
        if (localId == app.ids2.BR.handler) {
            // Each id is compared in turn against app.ids2.BR, and the first match decides the
            // name.
            return "handler";
        }
        if (localId == app.ids2.BR.state) {
            return "state";
        }
        if (localId == app.ids2.BR.viewModel) {
            return "viewModel";
        }
        // _all is also named, and any id that matches none of the four yields null.
        return localId == app.ids2.BR._all ? "_all" : null;
    }
}
