package app.sharing.export

import android.view.View
import androidx.databinding.DataBindingUtil
import app.library.header.LibraryHeaderFragment
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.idleMain
import app.ui.binding3.TooltipBinding
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the app sets its time zone rules once per class loader.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.sharing.export"])
class ShareToDolbyUploadTest {
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun aTakeSelectedInTheLibraryAndUploadedRunsItsZipExportThenTheUploadForTheEnteredEmail() {
        val (activity, library, row) = openLibraryWithTheTake(worker)

        // A long press selects the take and its share opens the bulk screen.
        row.performLongClick()
        idleMain()
        val header = DataBindingUtil.getBinding<TooltipBinding>(
            library.childFragmentManager.fragments.filterIsInstance<LibraryHeaderFragment>().single().requireView())!!
        awaitClock { header.exportButton.visibility == View.VISIBLE }
        header.exportButton.performClick()

        // One track: the bulk screen asks for its target, here the upload, which asks for an email.
        chooseUpload(activity)
        uploadForTheEnteredEmail(activity)
    }
}
