/*
 * Immutable value holding recording settings; only destination and noiseDurationUs have no
 * defaults.
 */
package app.recording3

import android.net.Uri
import android.util.Size

data class RecordConfig(
    val destination: Uri,
    val noiseDurationUs: Long,
    val videoRecordSize: Size? = null,
    val orientation: Int = 0,
    val noiseEstimation: Boolean = true
)
