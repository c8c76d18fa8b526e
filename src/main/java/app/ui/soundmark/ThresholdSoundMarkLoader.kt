/*
 * Loads a sound-mark image from a file path into an ImageView with Picasso, fitted to the view's
 * size and center-cropped. The ThresholdAnimationView overload targets its inner image view.
 */
package app.ui.soundmark

import android.widget.ImageView
import com.zalsalin.sessions.recording.widget.ThresholdAnimationView
import com.squareup.picasso.Picasso
import java.io.File

object ThresholdSoundMarkLoader {

    @JvmStatic
    fun loadSoundMark(thresholdAnimationView: ThresholdAnimationView, soundMarkImageFile: String?) =
        loadSoundMark(thresholdAnimationView.soundMarkImageView, soundMarkImageFile)

    @JvmStatic
    fun loadSoundMark(imageView: ImageView, soundMarkImageFile: String?) {
        // With a null path nothing is requested, so the view keeps whatever it already shows.
        if (soundMarkImageFile != null) {
            Picasso.get().load(File(soundMarkImageFile))
                .fit()
                .centerCrop()
                .into(imageView)
        }
    }
}
