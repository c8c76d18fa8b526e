/*
 * Maps the names that bindings and views inflate by to layout resource ids. Apart from the ten
 * leading entries, every entry is a public static final value read from the generated R class, so
 * it follows the resources. Those ten are numeric literals in non-final fields instead. Several
 * names point at the same resource, so editing such a layout changes every screen inflated under
 * any of its names, and code keyed by layout id cannot tell those names apart.
 */
package app.ids2;

import com.zalsalin.sessions.R;

public final class LayoutIds {
   /**
    * These are literals, not R references, so a change to the generated resource ids leaves them
    * untouched; unlike every other field here, they are not final.
    */
   public static int layoutId7f0d0043 = 2131558467;
   public static int layoutId7f0d0055 = 2131558485;
   public static int layoutId7f0d0056 = 2131558486;
   public static int layoutId7f0d0057 = 2131558487;
   public static int layoutId7f0d0059 = 2131558489;
   public static int layoutId7f0d005a = 2131558490;
   public static int layoutId7f0d006a = 2131558506;
   public static int layoutId7f0d007f = 2131558527;
   public static int layoutId7f0d00ef = 2131558639;
   public static int layoutId7f0d00f4 = 2131558644;

   /**
    * The layouts under the names the bindings and views inflate them by.
    */
   public static final int demoVideo = R.layout.fragment_demo_video;
   /**
    * Each field only names a resource id; nothing here inflates or checks the layouts.
    */
   public static final int dolbySound = R.layout.fragment_dolby_sound;
   public static final int exportSettings = R.layout.fragment_export_settings;
   public static final int joinMailingList = R.layout.fragment_join_mailing_list;
   public static final int legalNotices = R.layout.fragment_legal_notices;
   public static final int legalNoticesAnalytics = R.layout.fragment_legal_notices_analytics;
   public static final int losslessAudio = R.layout.fragment_lossless_audio;
   public static final int losslessAudioPopup = R.layout.fragment_lossless_audio_popup;
   public static final int mainSettings = R.layout.fragment_main_settings;
   public static final int onboardingLobby = R.layout.fragment_onboarding_lobby;
   public static final int onboardingVideo = R.layout.fragment_onboarding_video;
   /**
    * From here on, several names differ from their resource names; for example recording,
    * mainRecording and recordingFragment point at three different layouts, so always look up the R
    * reference rather than the name.
    */
   public static final int recording = R.layout.fragment_main_container;
   public static final int settingsView = R.layout.settings_view;
   /**
    * tooltip and tooltipLayout are two distinct layouts, tooltip and tooltip_layout, and mixing
    * them up inflates the wrong one.
    */
   public static final int tooltip = R.layout.tooltip;
   public static final int tooltipLayout = R.layout.tooltip_layout;
   public static final int viewThresholdAnimation = R.layout.view_threshold_animation;
   public static final int lastTrackStepAnimation = R.layout.view_last_track_step_animation;
   public static final int mainRecording = R.layout.fragment_main_video;
   public static final int fragmentGdprPopup = R.layout.fragment_gdpr_popup;
   public static final int layoutGdprContent = R.layout.layout_gdpr_content;
   public static final int recordingButton = R.layout.fragment_soundcheck_record;
   public static final int preview_base = R.layout.fragment_notification_permission_popup;
   public static final int mainAudioLastTrack = R.layout.main_audio_last_track;
   public static final int livestreamSummaryBase = R.layout.livestream_summary;
   public static final int livestreamSummaryItem = R.layout.livestream_summary_item;
   public static final int avatar = R.layout.avatar;
   public static final int livestreamPlatformsBase = R.layout.livestream_platforms;
   public static final int recordingRow = R.layout.fragment_audio_clipping_popup;
   public static final int streamPreview = R.layout.stream_preview;
   public static final int viewLivestreamCounters = R.layout.view_livestream_counters;
   public static final int streamTargetForm = R.layout.stream_target_form;
   public static final int fragmentLibraryBottomSearch = R.layout.fragment_library_bottom_search;
   public static final int fragmentLibraryContainer = R.layout.fragment_library_container;
   public static final int fragmentLibraryHeader = R.layout.fragment_library_header;
   public static final int fragmentLibraryItems = R.layout.fragment_library_items;
   public static final int itemItems = R.layout.item_items;
   public static final int recordingFragment = R.layout.fragment_main_audio;
   public static final int livestreamWelcomeFragment = R.layout.livestream_welcome_fragment;
   public static final int fragmentLibraryFiltersOverlay = R.layout.fragment_library_filters_overlay;
   public static final int toolbarForm = R.layout.toolbar_form;
   /** The share module's layouts, under the names its mapper binds them by. */
   public static final int item_share_bulk_items = R.layout.item_share_bulk_items;
   /**
    * The share entries keep the resources' snake_case names, so each field is spelled exactly like
    * its layout.
    */
   public static final int share_bulk_progress_fragment = R.layout.share_bulk_progress_fragment;
   public static final int share_export_inapp_popup_fragment = R.layout.share_export_inapp_popup_fragment;
   public static final int share_file_unlocatable_fragment = R.layout.share_file_unlocatable_fragment;
   public static final int share_option_fragment = R.layout.share_option_fragment;
   public static final int share_option_item = R.layout.share_option_item;
   public static final int share_progress_fragment = R.layout.share_progress_fragment;
   public static final int share_target_confirmation_fragment = R.layout.share_target_confirmation_fragment;
   public static final int share_to_dolby_initial_popup_fragment = R.layout.share_to_dolby_initial_popup_fragment;
   /** The sharing module's layouts (the in-app upload screen and its panel). */
   public static final int share_to_dolby_sharing = R.layout.share_to_dolby_sharing;
   public static final int share_upload_panel = R.layout.share_upload_panel;
   public static final int fragmentMainLiveStream = R.layout.fragment_main_live_stream;
   /**
    * profileHeader is the same resource as fragmentMainLiveStream, so the two ids are equal.
    */
   public static final int profileHeader = R.layout.fragment_main_live_stream;

   /**
    * The livestream module's layouts under the names its mapper reads; the common livestream views'
    * layouts are bound by that mapper too.
    */
   public static final int fragmentLivestreamRecord = R.layout.stream_preview;
   public static final int livestreamCustomRtmpStreamSettingsFragment = R.layout.stream_target_form;
   public static final int livestreamNormeVikSummaryFragment = R.layout.livestream_summary;
   public static final int livestreamPlatformsFragment = R.layout.livestream_platforms;
   public static final int livestreamPlatformsItem = R.layout.avatar;
   public static final int livestreamSoundcheckRecordFragment = R.layout.fragment_soundcheck_record;
   public static final int livestreamTwitchStreamSettingsFragment = R.layout.toolbar_form;
   /**
    * The remaining names in this block point at layouts not named anywhere else in this class.
    */
   public static final int viewContentChangesActionToolbar = R.layout.content_changes_action_toolbar;
   public static final int viewDisabledEditText = R.layout.disabled_edit_text;
   public static final int viewShareTargetContainer = R.layout.view_share_target_container;
   public static final int viewStreamTargetHeader = R.layout.stream_target_header;
   public static final int fragmentLiveStreamNoiseReduction = R.layout.fragment_live_stream_noise_reduction;
   public static final int fragmentLiveStreamNoiseReductionFullscreenState = R.layout.fragment_live_stream_noise_reduction_fullscreen_state;
   public static final int livestreamNormeVikSettingsFragment = R.layout.livestream_facebook_stream_settings_fragment;
   public static final int livestreamYoutubeStreamSettingsFragment = R.layout.livestream_youtube_stream_settings_fragment;
   /**
    * This one uses the resource's own snake_case name, unlike the camelCase names around it, so
    * callers must spell it this way.
    */
   public static final int exporting_popup_fragment = R.layout.exporting_popup_fragment;
   /** The SoundCloud share screen and its login panel (sharing module). */
   public static final int sound_cloud_sharing = R.layout.sound_cloud_sharing;
   public static final int sound_cloud_login_panel = R.layout.sound_cloud_login_panel;
}
