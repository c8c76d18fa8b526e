/*
 * View model for the summary screen. setStreamTime fills the view state with the stream time and
 * the counts read from NormeVikPrefs. share sends a ShareLink action carrying the stored URL, and
 * goBack opens the navigation drawer.
 */
package normevik

import app.util.runOnce as initialize
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.track.dao.NormeVikPrefs

class NormeVikSummaryViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val facebookDao: NormeVikPrefs
) : MviViewModel<NormeVikSummaryViewState>(NormeVikSummaryViewState.EMPTY, mviConfig) {

    fun setStreamTime(streamTime: String) {
        initializer()
            .initialize { setupInitialValues(streamTime) }
    }

    fun goBack() = navigator.openDrawer()

    /**
     * The URL is read inside the launched coroutine, so it is looked up only when share is called.
     */
    fun share() = launch { sendAction(NormeVikSummaryAction.ShareLink(facebookDao.getStreamUrl())) }

    private fun setupInitialValues(streamTime: String) {
        launch {
            transform {
                // The counts are turned into strings here, so the view state holds display text
                // rather than numbers.
                copy(
                    streamTime = streamTime,
                    streamMaxViewers = facebookDao.getStreamMaxViewers().toString(),
                    streamReactions = facebookDao.getStreamReactions().toString(),
                    streamComments = facebookDao.getStreamComments().toString()
                )
            }
        }
    }
}
