/*
 * Checks that ExportJob's constructor refuses two invalid configs by throwing before any export
 * runs: a video source paired with an audio-only destination, and a trim range that ends before it
 * starts.
 */
package export.progress

import android.net.Uri
import app.media.TimeRange
import app.recording3.ExportConfig
import app.recording3.InvalidParametersException
import app.recording3.UnsupportedOutputFormatException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExportJobTest {
    private val audio = Uri.parse("file:///tracks/take.wav")
    private val video = Uri.parse("file:///tracks/take.m4v")

    /**
     * The job is built inside assertThrows, so the exception has to come from construction;
     * videoSource defaults to null for the audio-only case.
     */
    private fun job(destination: String, trimRange: TimeRange, videoSource: Uri? = null) = ExportJob(
        ExportConfig(Uri.parse(destination), audio, videoSource, trimRange = trimRange),
        ExportProgressTracker(),
    )

    @Test
    fun anAttachedVideoNeedsAVideoDestination() {
        assertThrows(UnsupportedOutputFormatException::class.java) {
            job("file:///exports/take.m4a", TimeRange(0L, 2_000_000L), video)
        }
    }

    @Test
    fun aTrimRangeEndingBeforeItStartsIsRefused() {
        assertThrows(InvalidParametersException::class.java) {
            job("file:///exports/take.wav", TimeRange(3_000_000L, 1_000_000L))
        }
    }
}
