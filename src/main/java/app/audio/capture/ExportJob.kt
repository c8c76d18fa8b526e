package app.audio.capture

import app.recording3.CustomError
import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecordingListener
import com.google.gson.Gson
import java.util.concurrent.CancellationException

/**
 * Writes a track's raw capture into one zip: the media files, the analysis data, the recording
 * environment and the sound tools settings as JSON. The trim bounds are given in seconds of the
 * media files, so they include the noise measured before the track.
 */
class ExportJob(
    private val rawCaptureData: RawCaptureDataExportConfig,
    private val listener: RecordingListener?,
) : Runnable {

    override fun run() {
        // Each step checks for cancellation first; a cancelled export is reported as an error.
        val checkCanceled = { if (listener?.isCancelled() == true) throw CancellationException() }
        try {
            ZipBuilder().open(rawCaptureData.zipFileName).use { zip ->
                zip.withCancelCheck(checkCanceled)
                    .addFiles(rawCaptureData.mediaFiles)
                    .withCancelCheck(checkCanceled)
                    .writeEntry("release.txt", rawCaptureData.releaseName.toByteArray())
                    .writeEntry("analysisData.bin", analysisBytes())
                    .writeEntry("soundTools.json", Gson().toJson(soundTools()).toByteArray())
                rawCaptureData.recordingEnvironment?.let {
                    zip.writeEntry("recordingEnvironment.json", Gson().toJson(it).toByteArray())
                }
            }
            listener?.onRawCaptureFinished(rawCaptureData)
            listener?.onRawCaptured(rawCaptureData)
        } catch (e: Exception) {
            val error = if (e is CancellationException) CustomError("Canceled") else CustomError(e.toString())
            // Without a listener nobody would hear of the failure, so it is thrown instead.
            listener?.onError(error) ?: throw e
        }
    }

    /**
     * Reads a duplicate, so the config's buffer keeps its position.
     */
    private fun analysisBytes(): ByteArray {
        val buffer = rawCaptureData.analysisData.duplicate()
        return ByteArray(buffer.remaining()).also { buffer.get(it) }
    }

    private fun soundTools(): SoundTools {
        val tweak = rawCaptureData.tweak
        return SoundTools(
            styleName = tweak.profile,
            noiseReductionEnabled = tweak.isNoiseReductionEnabled(),
            enhancedAudioEnabled = tweak.isEnhancedAudioEnabled(),
            styleIntensity = tweak.intensity,
            trebleDB = tweak.trebleDB,
            loudnessDB = tweak.loudnessDB,
            bassDB = tweak.bassDB,
            midsDB = tweak.midsDB,
            noiseReductionIntensity = tweak.noiseReductionIntensity,
            trimStart = (rawCaptureData.trimStartUs + rawCaptureData.noiseDurationUs) / 1_000_000.0,
            trimEnd = (rawCaptureData.trimEndUs + rawCaptureData.noiseDurationUs) / 1_000_000.0,
        )
    }
}
