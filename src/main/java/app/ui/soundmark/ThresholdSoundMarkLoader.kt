package app.ui.soundmark

import com.zalsalin.sessions.recording.widget.ThresholdAnimationView
import com.squareup.picasso.Picasso
import java.io.File

object ThresholdSoundMarkLoader {

    @JvmStatic
    fun loadSoundMark(thresholdAnimationView: ThresholdAnimationView, soundMarkImageFile: String?) {
        // A null path skips loading and keeps whatever the view already shows.
        if (soundMarkImageFile != null) {
            Picasso.g().j(File(soundMarkImageFile))
                .f()
                .g()
                .d(thresholdAnimationView.soundMarkImageView)
        }
    }
}
