package app.recording3

import app.R

/** String resources the player helpers name. */
object AppStrings {
    /** The application name that media3 puts at the front of the player's user agent. */
    val userAgent = R.string.app_name
}
