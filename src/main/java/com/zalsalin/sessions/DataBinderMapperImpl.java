package com.zalsalin.sessions;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.SessionsActivityBindingImpl;
import app.ui.binding4.PlayerBindingImpl;
import app.ids2.BR;

/**
 * The mapper of the app module's own layouts. A processed data binding layout carries the tag
 * "layout/NAME_0" (or "layout-land/NAME_0", ...) on its root; each variant is registered below
 * with its layout id, that tag and the binding class that binds it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Creates the binding of a root view inflated from a registered layout. */
    public interface BindingFactory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /** Creates the binding of the views a layout with a <merge> root added to its parent. */
    public interface MergeBindingFactory {
        ViewDataBinding create(DataBindingComponent component, View[] roots);
    }

    private static final SparseArray<Map<String, BindingFactory>> BINDINGS = new SparseArray<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();
    private static final SparseArray<MergeBindingFactory> MERGE_BINDINGS = new SparseArray<>();

    static {
        // One line a layout variant; the layouts of the module mappers that collectDependencies
        // hands on to (onboarding, rename, livestream) are theirs.
        register(R.layout.parent_activity, "layout/parent_activity_0", SessionsActivityBindingImpl::new);
        register(R.layout.fragment_demo_video, "layout/fragment_demo_video_0", PlayerBindingImpl::new);
        register(R.layout.fragment_main_container, "layout/fragment_main_container_0",
                app.recording.databinding.RecordingBindingImpl::new);
        register(R.layout.fragment_main_container, "layout-land/fragment_main_container_0",
                app.recording.databinding.RecordingTabletBindingImpl::new);
        register(R.layout.tooltip, "layout/tooltip_0", byName("app.ui.binding.TooltipBindingImpl"));
        register(R.layout.import_progress_fragment, "layout/import_progress_fragment_0",
                com.zalsalin.dolbyon.importing.databinding.ImportProgressFragmentBindingImpl::new);
        register(R.layout.fragment_main_settings, "layout/fragment_main_settings_0",
                app.ui.binding4.ProcessingSettingsBinding::new);
        register(R.layout.fragment_main_settings, "layout-land/fragment_main_settings_0",
                app.ui.binding4.ProcessingSettingsAltBinding::new);
        register(R.layout.settings_view, "layout/settings_view_0",
                app.ui.binding4.SettingsDetailBindingImpl::new);
        register(R.layout.fragment_export_settings, "layout/fragment_export_settings_0",
                app.ui.binding4.SwitchSectionBinding::new);
        register(R.layout.fragment_legal_notices_analytics, "layout/fragment_legal_notices_analytics_0",
                app.ui.binding4.SwitchRowBindingImpl::new);
        register(R.layout.fragment_legal_notices_analytics, "layout-land/fragment_legal_notices_analytics_0",
                app.ui.binding4.SwitchRowAltBindingImpl::new);
        register(R.layout.fragment_lossless_audio_popup, "layout/fragment_lossless_audio_popup_0",
                app.ui.binding4.DialogItemBindingImpl::new);
        register(R.layout.fragment_lossless_audio_popup, "layout-land/fragment_lossless_audio_popup_0",
                app.ui.binding4.SettingsRowBinding::new);
        register(R.layout.share_target_confirmation_fragment, "layout/share_target_confirmation_fragment_0",
                binding.ConfirmDialogBinding2::new);
        register(R.layout.fragment_main_video, "layout/fragment_main_video_0",
                byName("app.recording.databinding.RecordingBindingImpl2"));
        register(R.layout.main_audio_last_track, "layout/main_audio_last_track_0",
                app.recording.databinding.MainAudioLastTrackBinding::new);
        register(R.layout.fragment_legal_notices, "layout/fragment_legal_notices_0",
                app.ui.binding4.PageContentBindingImpl::new);
        register(R.layout.fragment_legal_notices, "layout-land/fragment_legal_notices_0",
                app.ui.binding4.PageContentSwappedBindingImpl::new);
        register(R.layout.boost_audio_tool, "layout/boost_audio_tool_0",
                app.databinding.BoostAudioToolBindingImpl::new);
        register(R.layout.noise_reduction_audio_tool, "layout/noise_reduction_audio_tool_0",
                app.databinding.NoiseReductionToolBinding::new);
        register(R.layout.style_intensity_tool, "layout/style_intensity_tool_0",
                app.databinding.StyleIntensityBindingImpl::new);
        register(R.layout.tone_tools, "layout/tone_tools_0",
                app.databinding.ConstrainedToneToolsBinding::new);
        register(R.layout.track_style, "layout/track_style_0",
                app.databinding.ConstrainedTrackStyleBinding::new);
        register(R.layout.recycler_panel, "layout/recycler_panel_0",
                app.databinding.LinearRecyclerPanelBinding::new);
        register(R.layout.tweaks_info, "layout/tweaks_info_0", app.ui.binding.PercentSizeBindingImpl::new);
        register(R.layout.item_items, "layout/item_items_0", app.ui.binding3.SwipeItemBinding::new);
        register(R.layout.fragment_library_items, "layout/fragment_library_items_0",
                app.ui.binding3.LibraryItemsListBinding::new);
        register(R.layout.share_options_fragment, "layout/share_options_fragment_0", binding.ShareOptionsBinding::new);
        register(R.layout.share_option_item, "layout/share_option_item_0", binding.ShareOptionItemBinding::new);
        register(R.layout.share_progress_fragment, "layout/share_progress_fragment_0", binding.ShareProgressBinding::new);
        register(R.layout.share_file_unlocatable_fragment, "layout/share_file_unlocatable_fragment_0",
                binding.ConfirmDialogBindingImpl::new);
        register(R.layout.trim_tweak, "layout/trim_tweak_0", app.databinding.ConstrainedTrimTweakBinding::new);
        register(R.layout.track_details_top_bar, "layout/track_details_top_bar_0",
                app.databinding.LottieSwitchBindingImpl::new);
        register(R.layout.fragment_library_container, "layout/fragment_library_container_0",
                app.ui.binding3.PlayerControlsBinding::new);
        register(R.layout.fragment_library_header, "layout/fragment_library_header_0",
                app.ui.binding3.PlayerControlsBinding2::new);
        register(R.layout.fragment_library_bottom_search, "layout/fragment_library_bottom_search_0",
                app.ui.binding3.ButtonsRowBinding::new);
        register(R.layout.fragment_notification_permission_popup, "layout/fragment_notification_permission_popup_0",
                app.recording.databinding.BottomBarBindingImpl::new);
        register(R.layout.fragment_song_details, "layout/fragment_song_details_0",
                app.databinding.VisualizerPlayerBinding::new);
        register(R.layout.fragment_audio_clipping_popup, "layout/fragment_audio_clipping_popup_0",
                app.recording.databinding.RecordingRowBindingImpl::new);
        register(R.layout.fragment_audio_clipping_popup, "layout-land/fragment_audio_clipping_popup_0",
                app.recording.databinding.RecordingRowAltBindingImpl::new);
        register(R.layout.fragment_join_mailing_list, "layout/fragment_join_mailing_list_0",
                app.ui.binding4.FormPanelBindingImpl::new);
        register(R.layout.fragment_join_mailing_list, "layout-land/fragment_join_mailing_list_0",
                app.ui.binding4.FormPanelExtendedBindingImpl::new);
        register(R.layout.share_input_dialog, "layout/share_input_dialog_0", binding.InputDialogBaseBindingImpl::new);
        register(R.layout.share_upload_panel, "layout/share_upload_panel_0", app.databinding.share.ShareUploadPanelBinding::new);
        register(R.layout.share_to_dolby_sharing, "layout/share_to_dolby_sharing_0",
                app.databinding.share.ShareToDolbySharingBinding::new);
        register(R.layout.fragment_main_audio, "layout/fragment_main_audio_0",
                app.recording.databinding.FragmentMainRecordingBindingImpl::new);
        register(R.layout.fragment_library_filters_overlay, "layout/fragment_library_filters_overlay_0",
                app.ui.binding3.PlaybackSettingsBindingImpl::new);
        register(R.layout.share_export_inapp_popup_fragment, "layout/share_export_inapp_popup_fragment_0",
                binding.ActionDialogBindingImpl::new);
        register(R.layout.fragment_add_video, "layout/fragment_add_video_0",
                app.ui.binding5.AddVideoVisualsBindingImpl::new);
    }

    /**
     * A binding named by its class, as the module mappers are named in the app-level mapper: it is
     * looked up when its layout is inflated, so this mapper builds while that binding's screen
     * does not.
     */
    private static BindingFactory byName(String className) {
        return (component, root) -> {
            try {
                return (ViewDataBinding) Class.forName(className)
                        .getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(component, root);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The binding " + className + " is not in the build", e);
            }
        };
    }

    private static void register(int layoutId, String tag, BindingFactory factory) {
        Map<String, BindingFactory> variants = BINDINGS.get(layoutId);
        if (variants == null) {
            variants = new HashMap<>();
            BINDINGS.put(layoutId, variants);
        }
        variants.put(tag, factory);
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Map<String, BindingFactory> variants = BINDINGS.get(layoutId);
        if (variants == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        BindingFactory factory = variants.get(tag);
        if (factory == null) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        MergeBindingFactory factory = MERGE_BINDINGS.get(layoutId);
        return factory == null ? null : factory.create(component, views);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The module mappers that are in the build, as the generated app mapper lists its modules';
        // the merged mapper asks them (and theirs) for a layout that no register line above names.
        return Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(),
                new com.zalsalin.sessions.onboarding.DataBinderMapperImpl(),
                new com.zalsalin.sessions.rename.DataBinderMapperImpl(),
                new com.zalsalin.sessions.livestream.DataBinderMapperImpl());
    }
}
