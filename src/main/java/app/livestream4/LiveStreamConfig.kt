/*
 * Settings for one live stream: destination, media configs, optional recording URI, noise
 * reduction.
 */
package app.livestream4

import android.net.Uri

interface LiveStreamConfig {
    val streamUri: Uri
    val audioConfig: LiveStreamAudioConfig
    val videoConfig: LiveStreamVideoConfig
    val recordUri: Uri?
    val noiseReductionIntensity: Float
}
