/*
 * Takes a share intent carrying one or more stream URIs and hands them to the view model, tagged
 * as coming from the library or from another app. Library imports finish the activity right away.
 * External-app imports keep it open to run navigation events. Each navigation event is a function
 * applied to this activity. The single subscription is made in onCreate, dropped in onStop and
 * renewed in onStart. Back presses go first to an ImportFragment's own action, if it has one.
 */
package com.zalsalin.sessions.importing.importing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalsalin.sessions.importing.R
import fragments.ImportFragment
import intents.isFromLibrary
import io.reactivex.disposables.Disposable
import app.logging.Logger
import model.ImportSource
import org.koin.android.ext.android.get
import reporting.ErrorReporter
import viewmodel.ImportingViewModel

internal class ImportingActivity : AppCompatActivity() {

    /**
     * Resolved from Koin the first time it is used.
     */
    private val viewModel: ImportingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ImportingViewModel>()
    }

    /**
     * A live, undisposed value means navigation events are being observed. The null-or-disposed
     * check stops onStart from subscribing again right after onCreate.
     */
    private var navigationDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_importing)
        // Subscribing before handleIntent means events are already observed when the import
        // starts.
        subscribeNavigation()

        handleIntent()
    }

    override fun onStart() {
        super.onStart()
        subscribeNavigation()
    }

    override fun onStop() {
        // Stops navigation while the activity is not visible; onStart subscribes again.
        navigationDisposable?.dispose()
        super.onStop()
    }

    override fun onBackPressed() {
        val importFragmentBackAction = supportFragmentManager.fragments
            .filterIsInstance<ImportFragment>()
            .firstOrNull()
            ?.backPressedAction()

        // If no ImportFragment exists, or it gives no action, normal back handling runs.
        importFragmentBackAction?.invoke() ?: super.onBackPressed()
    }

    private fun handleIntent() {
        // Any other action, or a missing intent, ends the activity at once.
        when (intent?.action) {
            Intent.ACTION_SEND -> handleSendSingle(intent)
            Intent.ACTION_SEND_MULTIPLE -> handleSendMultiple(intent)
            else -> finish()
        }
    }

    private fun handleSendMultiple(intent: Intent) {
        // A missing extra returns without finishing, and an empty list is ignored. Either way, the
        // activity stays open with nothing imported.
        val imageUris: List<Uri> =
            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                ?: return

        if (imageUris.isNotEmpty())
            importUris(imageUris)
    }

    private fun handleSendSingle(intent: Intent) {
        val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
        importUris(listOf(imageUri))
    }

    private fun importUris(imageUris: List<Uri>) {
        // For example, a library share starts the import and closes at once, while an external
        // share stays open for navigation events.
        if (intent.isFromLibrary()) {
            viewModel.startImport(imageUris, ImportSource.LIBRARY)
            finish()
        } else {
            viewModel.startImport(imageUris, ImportSource.EXTERNAL_APP)
        }
    }
    private fun subscribeNavigation() {
        if (navigationDisposable == null || navigationDisposable?.isDisposed == true) {
            navigationDisposable = viewModel.navigationEvents()
                .subscribe(
                    { navigationEvent ->
                        try {
                            // Catching here keeps a failing event from reaching RxJava's error
                            // path, which would end the subscription.
                            navigationEvent(this)
                        } catch (e: Exception) {
                            Logger.error("Error when executing importing navigation event: $e")
                            ErrorReporter.report(e)
                        }
                    },
                    { error -> Logger.error("Error while observing importing navigation events: $error") }
                )
        }
    }
}
