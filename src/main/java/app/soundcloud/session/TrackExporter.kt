package app.soundcloud.session

/**
 * Takes what the network layer learns about the SoundCloud account while a request runs: a renewed
 * access token, or that the user is signed out or the renewal failed.
 */
interface TrackExporter {

    fun publishResult(result: ExportResult)
}
