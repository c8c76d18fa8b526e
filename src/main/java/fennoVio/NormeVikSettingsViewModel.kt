/*
 * Backs the stream settings screen. The edited title, description and privacy target live in the
 * MVI state, while facebookDao holds the saved copies. Close and navigate-away requests compare
 * the two and raise the discard-changes dialog when they differ. saveSettings copies the state
 * into the prefs.
 */
package fennoVio

import com.zalsalin.dolbyon.livestream.common.dialog.DiscardChangesDialogConfig
import app.mvi.MviConfig
import app.track.dao.NormeVikPrefs
import app.mvi.MviViewModel
import app.navigation2.Navigator
import app.platform.PlatformSource

class NormeVikSettingsViewModel(
    mviConfig: MviConfig,
    private val navigator: Navigator,
    private val facebookDao: NormeVikPrefs,
    private val platformController: PlatformSource
) : MviViewModel<NormeVikSettingsViewState>(NormeVikSettingsViewState.empty, mviConfig) {
    private var discardOnLeave = false

    /**
     * Reads each stored value fresh and compares it with the current state. Any one of the three
     * fields differing counts as unsaved.
     */
    private fun hasUnsavedChanges(): Boolean {
        val state = state.value
        return state.streamTitle != facebookDao.getTitle() ||
                state.streamDescription != facebookDao.getDescription() ||
                state.streamTarget != facebookDao.getPrivacyStatus()
    }

    fun onChangeShareTarget() = launch {
        sendAction(Unit)
    }

    /**
     * With no edits, nothing happens here and no dialog is shown.
     */
    fun onCloseRequested() {
        if (hasUnsavedChanges()) {
            discardOnLeave = false
            navigator.showAlertDialog(DiscardChangesDialogConfig)
        }
    }

    /**
     * Writes all three fields from the same current state, in title, description, privacy order.
     */
    fun saveSettings() {
        facebookDao.setTitle(state.value.streamTitle)
        facebookDao.setDescription(state.value.streamDescription)
        facebookDao.setPrivacyStatus(state.value.streamTarget)
    }

    fun onNavigateAwayRequested() {
        if (hasUnsavedChanges()) {
            discardOnLeave = true
            navigator.showAlertDialog(DiscardChangesDialogConfig)
        }
    }

    /**
     * Replaces the state with a copy where only the description changes. The other fields and the
     * stored prefs are left as they are.
     */
    fun updateStreamDescription(description: String) = launch {
        transform {
            copy(streamDescription = description)
        }
    }
    fun updateStreamTitle(title: String) = launch {
        transform {
            copy(streamTitle = title)
        }
    }
}
