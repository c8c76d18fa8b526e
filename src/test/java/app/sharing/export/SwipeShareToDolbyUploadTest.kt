package app.sharing.export

import androidx.recyclerview.widget.RecyclerView
import app.startup.SessionsApplication
import app.startup.awaitClock
import com.zalsalin.ap3.share.progress.bulkexport.ShareBulkProgressFragment
import com.zalsalin.sessions.library.items.LibraryItemsFragment
import items.recycler.TrackAdapter
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages), apart from ShareToDolbyUploadTest's: FileProvider keeps
// the first data folder it meets for its class loader, and each test has a data folder of its own.
@Config(application = SessionsApplication::class, instrumentedPackages = ["app.sharing.export", "share.option"])
class SwipeShareToDolbyUploadTest {
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun aNeverExportedTakeSwipedAndSharedToTheUploadRunsItsZipExportThenTheUpload() {
        val (activity, library, row) = openLibraryWithTheTake(worker)
        val list = library.childFragmentManager.fragments.filterIsInstance<LibraryItemsFragment>().single().requireView() as RecyclerView
        val take = list.getChildViewHolder(row) as TrackAdapter.TrackViewHolder

        // The row's share sheet hands the upload to the bulk export screen for that one take, which,
        // as for any single take, asks for the target once more: the upload again.
        take.getSwipeLayout().open(false)
        take.getShareButton().performClick()
        chooseUpload(activity)
        awaitClock { activity.supportFragmentManager.findFragmentByTag(ShareBulkProgressFragment::class.java.name) != null }
        chooseUpload(activity)
        uploadForTheEnteredEmail(activity)
    }
}
