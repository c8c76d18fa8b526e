/*
 * Resolves a raw resource id to a Uri by briefly opening a RawResourceDataSource. It then gives
 * the player a progressive media source and media item for that Uri and prepares it. If no Uri is
 * resolved, it logs an error and leaves the player untouched.
 */
package player3

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.logging.Logger
import app.recording3.AppStrings

fun ExoPlayer.prepareRawResource(context: Context, resourceId: Int) {
    val dataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(resourceId))
    val rawResourceDataSource = RawResourceDataSource(context)
    // The finally block closes the source even when open throws, and the exception still
    // propagates to the caller.
    val uri = try {
        rawResourceDataSource.open(dataSpec)
        rawResourceDataSource.uri
    } finally {
        rawResourceDataSource.close()
    }
    val mediaItem = uri?.let { MediaItem.fromUri(it) }
    if (mediaItem == null) {
        Logger.error("Cannot prepare ExoPlayer because rawResourceDataSource uri is null")
        return
    }
    // The user agent combines the app's userAgent string resource with the app context.
    val userAgent = Util.getUserAgent(context, context.getString(AppStrings.userAgent))
    val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    setMediaSource(ProgressiveMediaSource.Factory(httpDataSourceFactory).createMediaSource(mediaItem))
    setMediaItem(mediaItem)
    prepare()
}
