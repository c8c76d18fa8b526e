package app.upload

/**
 * What an upload sends for one track: its title and where its file is, a path or a content URI.
 */
data class TrackShareData(val title: String, val filePath: String)
