package normevik

import app.initialization.initialize
import app.mvi.MviConfig
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.track.dao.NormeVikPrefs

class NormeVikSummaryViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val facebookDao: NormeVikPrefs
) : MviViewModel<NormeVikSummaryViewState>(NormeVikSummaryViewState.empty, mviConfig) {

    fun setStreamTime(streamTime: String) {
        initializer()
            .initialize { setupInitialValues(streamTime) }
    }

    /**
     * Leaving the summary opens the drawer.
     */
    fun goBack() = navigator.openDrawer()

    /**
     * The URL is read from prefs in a coroutine and passed to the fragment as a side effect.
     */
    fun share() = launchCoroutine { postSideEffect(NormeVikSummaryAction.ShareLink(facebookDao.getStreamUrl())) }

    /**
     * Counts become strings for the view state, and the stream time is stored unchanged.
     */
    private fun setupInitialValues(streamTime: String) {
        launchCoroutine {
            transform {
                copy(
                    streamTime = streamTime,
                    viewerCount = facebookDao.getStreamMaxViewers().toString(),
                    likeCount = facebookDao.getStreamReactions().toString(),
                    commentCount = facebookDao.getStreamComments().toString()
                )
            }
        }
    }
}
