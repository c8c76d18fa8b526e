package app.soundcloud.share

/** What an upload to SoundCloud reports while it runs. */
sealed class ShareEvent

/** The share of the track sent so far, in percent. */
data class ShareProgress(val progress: Double) : ShareEvent()
