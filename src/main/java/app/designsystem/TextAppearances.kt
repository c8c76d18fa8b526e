package app.designsystem

import com.zalsalin.sessions.R

/** Text appearances of the noise reduction screen's labels, in and out of fullscreen. */
object TextAppearances {
    val defaultLabel = R.style.TextAppearance_NoiseReduction_Label
    val fullscreenLabel = R.style.TextAppearance_NoiseReduction_Label_Fullscreen
}
