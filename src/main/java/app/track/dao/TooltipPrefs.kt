/*
 * Records which one-time tooltips, hints and a beacon animation have already been presented, with
 * one boolean key per item. Every getter defaults to false, so an item counts as not yet presented
 * until its setter writes true. The setters also accept false, which makes that item count as
 * unpresented again. The pairs share no state, so they can be read and written in any order.
 */
package app.track.dao

import app.system.SharedPrefsWrapper

class TooltipPrefs(private val prefs: SharedPrefsWrapper) {

    /**
     * False on a fresh install, so this tooltip still reads as pending there.
     */
    fun isAddFinalTouchTooltipPresented() = prefs
        .readBoolean(ADD_FINAL_TOUCH_TOOLTIP_PRESENTED, false)

    fun setAddFinalTouchTooltipPresented(isAddFinalTouchTooltipPresented: Boolean) {
        prefs.writeValue(ADD_FINAL_TOUCH_TOOLTIP_PRESENTED, isAddFinalTouchTooltipPresented)
    }

    /**
     * Audio and video hints use separate keys, so marking one as presented leaves the other
     * pending.
     */
    fun isRecentTrackHintForAudioPresented() = prefs
        .readBoolean(RECENT_TRACK_HINT_FOR_AUDIO_PRESENTED, false)

    fun setRecentTrackHintForAudioPresented(isRecentTrackHintPresented: Boolean) {
        prefs.writeValue(RECENT_TRACK_HINT_FOR_AUDIO_PRESENTED, isRecentTrackHintPresented)
    }

    /**
     * The video counterpart of the audio hint; its setter reuses the same parameter name but
     * writes a different key.
     */
    fun isRecentTrackHintForVideoPresented() = prefs
        .readBoolean(RECENT_TRACK_HINT_FOR_VIDEO_PRESENTED, false)

    fun setRecentTrackHintForVideoPresented(isRecentTrackHintPresented: Boolean) {
        prefs.writeValue(RECENT_TRACK_HINT_FOR_VIDEO_PRESENTED, isRecentTrackHintPresented)
    }

    /**
     * Each tooltip below follows the same pattern: false until its own setter writes true.
     */
    fun isCaptureTheMagicTooltipPresented() = prefs.readBoolean(
        CAPTURE_THE_MAGIC_TOOLTIP_PRESENTED, false
    )

    fun setCaptureTheMagicTooltipPresented(isCaptureTheMagicTooltipPresented: Boolean) {
        prefs.writeValue(
            CAPTURE_THE_MAGIC_TOOLTIP_PRESENTED, isCaptureTheMagicTooltipPresented
        )
    }

    /**
     * Independent of the noise-reduction settings stored in ConfigPrefs; this key only records
     * whether the tooltip was shown.
     */
    fun isReduceBackgroundNoiseTooltipPresented() = prefs.readBoolean(
        REDUCE_BACKGROUND_NOISE_TOOLTIP_PRESENTED, false
    )

    fun setReduceBackgroundNoiseTooltipPresented(
        isReduceBackgroundNoiseTooltipPresented: Boolean
    ) {
        prefs.writeValue(
            REDUCE_BACKGROUND_NOISE_TOOLTIP_PRESENTED, isReduceBackgroundNoiseTooltipPresented
        )
    }

    /**
     * Only setSignatureSoundTooltipPresented changes this key within this class.
     */
    fun isSignatureSoundTooltipPresented() = prefs.readBoolean(
        SIGNATURE_SOUND_TOOLTIP_PRESENTED, false
    )

    fun setSignatureSoundTooltipPresented(isSignatureSoundTooltipPresented: Boolean) {
        prefs.writeValue(SIGNATURE_SOUND_TOOLTIP_PRESENTED, isSignatureSoundTooltipPresented)
    }

    /**
     * Reads false until setShareTrackTooltipPresented(true) has been called at least once.
     */
    fun isShareTrackTooltipPresented() = prefs.readBoolean(
        SHARE_TRACK_TOOLTIP_PRESENTED, false
    )

    fun setShareTrackTooltipPresented(isShareTrackTooltipPresented: Boolean) {
        prefs.writeValue(SHARE_TRACK_TOOLTIP_PRESENTED, isShareTrackTooltipPresented)
    }

    /**
     * Has its own key, separate from the other sound-related tooltips, so each is tracked on its
     * own.
     */
    fun isWeHaveGotTheSoundTooltipPresented() = prefs.readBoolean(
        WE_HAVE_GOT_THE_SOUND_TOOLTIP_PRESENTED, false
    )

    fun setWeHaveGotTheSoundTooltipPresented(isWeHaveGotTheSoundTooltipPresented: Boolean) {
        prefs.writeValue(WE_HAVE_GOT_THE_SOUND_TOOLTIP_PRESENTED, isWeHaveGotTheSoundTooltipPresented)
    }

    /**
     * Separate from the capture-the-magic tooltip; presenting one does not mark the other.
     */
    fun isCaptureYourPerformanceTooltipPresented() = prefs.readBoolean(
        CAPTURE_YOUR_PERFORMANCE_TOOLTIP_PRESENTED, false
    )

    fun setCaptureYourPerformanceTooltipPresented(isCaptureYourPerformanceTooltipPresented: Boolean) {
        prefs.writeValue(CAPTURE_YOUR_PERFORMANCE_TOOLTIP_PRESENTED, isCaptureYourPerformanceTooltipPresented)
    }

    /**
     * False until setBulkExportTooltipPresented(true) is written.
     */
    fun isBulkExportTooltipPresented() = prefs.readBoolean(
        BULK_EXPORT_TOOLTIP_PRESENTED, false
    )

    fun setBulkExportTooltipPresented(isBulkExportTooltipPresented: Boolean) {
        prefs.writeValue(BULK_EXPORT_TOOLTIP_PRESENTED, isBulkExportTooltipPresented)
    }

    /**
     * The beacon animation is tracked like a tooltip: false until it is marked as presented.
     */
    fun isSoundToolsBeaconAnimationPresented() = prefs.readBoolean(
        SOUND_TOOLS_BEACON_ANIMATION_PRESENTED, false
    )

    fun setSoundToolsBeaconAnimationPresented(isSoundToolsBeaconAnimationPresented: Boolean) {
        prefs.writeValue(SOUND_TOOLS_BEACON_ANIMATION_PRESENTED, isSoundToolsBeaconAnimationPresented)
    }

    /**
     * Every key string starts with "pc_". The flag lives under that string, so changing one makes
     * its tooltip read as not presented again, even for users who already saw it.
     */
    companion object {

        private const val ADD_FINAL_TOUCH_TOOLTIP_PRESENTED =
            "pc_add_final_touch_tooltip_presented"
        private const val RECENT_TRACK_HINT_FOR_AUDIO_PRESENTED =
            "pc_recent_track_hint_for_audio_presented"
        private const val RECENT_TRACK_HINT_FOR_VIDEO_PRESENTED =
            "pc_recent_track_hint_for_video_presented"
        private const val CAPTURE_THE_MAGIC_TOOLTIP_PRESENTED =
            "pc_capture_the_magic_tooltip_presented"
        private const val REDUCE_BACKGROUND_NOISE_TOOLTIP_PRESENTED =
            "pc_reduce_background_noise_tooltip_presented"
        private const val SIGNATURE_SOUND_TOOLTIP_PRESENTED =
            "pc_signature_sound_tooltip_presented"
        private const val SHARE_TRACK_TOOLTIP_PRESENTED =
            "pc_share_track_tooltip_presented"
        private const val WE_HAVE_GOT_THE_SOUND_TOOLTIP_PRESENTED =
            "pc_we_have_got_the_sound_tooltip_presented"
        private const val CAPTURE_YOUR_PERFORMANCE_TOOLTIP_PRESENTED =
            "pc_capture_your_performance_tooltip_presented"
        private const val BULK_EXPORT_TOOLTIP_PRESENTED =
            "pc_bulk_export_tooltip_presented"
        private const val SOUND_TOOLS_BEACON_ANIMATION_PRESENTED =
            "pc_sound_tools_beacon_animation_presented"

    }

}
