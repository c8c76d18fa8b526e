package app.sharing.export

import android.content.Intent
import android.net.Uri
import app.startup.SessionsApplication
import app.startup.awaitClock
import com.zalsalin.sessions.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): FileProvider keeps the first data folder it sees.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.sharing.export.lossless"])
class LosslessShareTest {
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun aTakeSharedAsLosslessAudioFromTheLibrarySharesItsWaveExport() {
        val (activity, library, row) = openLibraryWithTheTake(worker, lossless = true)
        // A long press selects the lossless take and its share opens the bulk screen, which asks for the target.
        shareTheSelectedTake(library, row)

        chooseInTheShareSheet(activity, R.string.share_lossless_audio)
        shareFromTheExportCompletePopup(activity)
        // The chooser shares the take's lossless export, its WAV file, marked high quality (which the
        // app's own save-to-device target reads).
        var started: Intent? = null
        awaitClock { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Song.wav", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        assertTrue(send.getBooleanExtra("android.intent.extra.TRACK_EXPORT_QUALITY", false))
    }
}
