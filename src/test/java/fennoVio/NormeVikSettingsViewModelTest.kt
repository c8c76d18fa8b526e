/*
 * Walks NormeVikSettingsViewModel through three close requests and checks that only the one made
 * with an unsaved title edit asks for confirmation, and that saving writes the title to
 * NormeVikPrefs. Koin gets the core, media, settings and system modules, with a navigator that
 * records alert dialogs instead of showing them. The test runs inside runBlocking and waits on the
 * view model's state flow between steps.
 */
package fennoVio

import app.data.storageBindings
import app.di3.module as coreModule
import app.media.mediaModule
import app.navigation.AppNavigator
import app.navigation2.Navigator
import app.platform.systemModule
import app.settings.settingsModule
import app.track.dao.NormeVikPrefs
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NormeVikSettingsViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anEditedTitleAsksBeforeClosingUntilItIsSaved() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val dialogs = mutableListOf<AlertDialogConfig>()
        startKoin {
            androidContext(app)
            modules(coreModule, mediaModule, settingsModule, systemModule, module {
                storageBindings()
                single<Navigator> {
                    // Delegation keeps every other navigator call on the real AppNavigator, and
                    // only showAlertDialog is intercepted.
                    object : Navigator by AppNavigator(app) {
                        override fun showAlertDialog(config: AlertDialogConfig) {
                            dialogs += config
                        }
                    }
                }
            })
        }
        val viewModel = get<NormeVikSettingsViewModel>(NormeVikSettingsViewModel::class.java)
        val prefs = get<NormeVikPrefs>(NormeVikPrefs::class.java)
        viewModel.updateStreamTitle(prefs.getTitle())
        viewModel.updateStreamDescription(prefs.getDescription())
        // withTimeout turns a state that never arrives into a failure after 30 s instead of a
        // hang.
        withTimeout(30_000) { viewModel.state.first { it.streamDescription.isNotEmpty() && it.streamTitle == prefs.getTitle() } }

        // The state matches the saved prefs here, so this close request is expected to add no
        // dialog.
        viewModel.onCloseRequested()
        viewModel.updateStreamTitle("Friday jam")
        withTimeout(30_000) { viewModel.state.first { it.streamTitle == "Friday jam" } }
        viewModel.onCloseRequested()
        // After saving, the edited title is the stored one, so the last close request is expected
        // to pass without a dialog; only the middle request counts.
        viewModel.saveSettings()
        viewModel.onCloseRequested()

        assertEquals(1, dialogs.size)
        assertEquals("Friday jam", prefs.getTitle())
    }
}
