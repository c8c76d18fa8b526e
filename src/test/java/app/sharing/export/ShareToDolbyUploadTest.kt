package app.sharing.export

import app.startup.SessionsApplication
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
        shareTheSelectedTake(library, row)

        // One track: the bulk screen asks for its target, here the upload, which asks for an email.
        chooseUpload(activity)
        uploadForTheEnteredEmail(activity)
    }
}
