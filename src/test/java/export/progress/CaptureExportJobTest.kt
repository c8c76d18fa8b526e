/*
 * Runs CaptureExportJob on a config pointing into a temporary folder and opens the zip it writes,
 * with start returning only after the work is done. The first test checks each zip entry, the
 * tracker's last progress value and the published result. The second cancels before starting and
 * expects one completion signal, no result and a zip with no entries. The tracker's streams are
 * subscribed to before start so every value emitted during it is recorded.
 */
package export.progress

import android.net.Uri
import app.recording3.RawCaptureDataExportConfig
import app.recording3.RecordingEnvironment
import app.recording3.Tweaks
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.nio.ByteBuffer
import java.util.zip.ZipFile
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaptureExportJobTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Lazy because the rule's folder exists only once the rule has run, and reading dir.root
     * earlier throws.
     */
    private val zip by lazy { File(dir.root, "take.zip") }

    /**
     * Each call creates take.wav, so it may run only once per test, since newFile refuses a name
     * that already exists.
     */
    private fun config() = RawCaptureDataExportConfig(
        releaseName = "AP3Android",
        zipFileName = Uri.fromFile(zip),
        mediaFiles = listOf(Uri.fromFile(dir.newFile("take.wav").apply { writeBytes(byteArrayOf(1, 2, 3)) })),
        analysisData = ByteBuffer.wrap(byteArrayOf(9, 8)),
        recordingEnvironment = RecordingEnvironment(deviceModel = "Pixel"),
        tweak = Tweaks(profile = "warm"),
        noiseDurationUs = 500_000,
        trimStartUs = 1_000_000,
        trimEndUs = 3_000_000,
    )

    @Test
    fun rawCaptureIsZippedAndItsUriPublished() {
        val tracker = ExportCaptureTracker()
        val results = tracker.result.test()
        val progress = tracker.progress.test()
        val config = config()

        CaptureExportJob(config, tracker).start()

        results.assertValue(Result.success(config.zipFileName))
        assertEquals(1f, progress.values().last())
        val entries = ZipFile(zip).use { file ->
            file.entries().toList().associate { it.name to file.getInputStream(it).readBytes() }
        }
        assertArrayEquals(byteArrayOf(1, 2, 3), entries["take.wav"])
        assertArrayEquals(byteArrayOf(9, 8), entries["analysisData.bin"])
        val tools = Gson().fromJson(String(entries.getValue("soundTools.json")), JsonObject::class.java)
        assertEquals("warm", tools["styleName"].asString)
        // Trim bounds are seconds of the media files, which start with the noise.
        assertEquals(1.5, tools["trimStart"].asDouble, 0.0)
        // Both bounds add the 500_000 µs of noise: 1_000_000 µs becomes 1.5 s and 3_000_000 µs
        // becomes 3.5 s.
        assertEquals(3.5, tools["trimEnd"].asDouble, 0.0)
        val environment = Gson().fromJson(String(entries.getValue("recordingEnvironment.json")), JsonObject::class.java)
        assertEquals("Pixel", environment["deviceModel"].asString)
    }

    @Test
    fun cancelledCaptureEndsWithCompletionInsteadOfAResult() {
        val tracker = ExportCaptureTracker()
        val results = tracker.result.test()
        val completion = tracker.completion.test()
        val job = CaptureExportJob(config(), tracker)

        // Cancelling before start is the checked case: the zip file still gets written, but with
        // no entries.
        job.cancel()
        job.start()

        results.assertNoValues()
        completion.assertValueCount(1)
        assertFalse(ZipFile(zip).use { it.entries().hasMoreElements() })
    }
}
