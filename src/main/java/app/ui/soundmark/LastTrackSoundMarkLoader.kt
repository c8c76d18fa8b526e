/*
 * Loads a sound-mark image file into a LastTrackStepAnimationView's image view through
 * ThresholdSoundMarkLoader, which ignores null paths.
 */
package app.ui.soundmark

import com.zalsalin.sessions.recording.widget.LastTrackStepAnimationView

object LastTrackSoundMarkLoader {

    @JvmStatic
    fun loadSoundMark(lastTrackAnimationView: LastTrackStepAnimationView, soundMarkImageFile: String?) {
        ThresholdSoundMarkLoader.loadSoundMark(lastTrackAnimationView.soundMarkImageView, soundMarkImageFile)
    }
}
