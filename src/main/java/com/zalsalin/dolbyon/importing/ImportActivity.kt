package com.zalsalin.dolbyon.importing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.fragment.BindingFragment
import app.util.CrashlyticsLogger
import importer.R
import intents.isInternalImport
import app.logging.Logger
import app.navigation2.Navigator
import org.koin.android.ext.android.inject
import app.share.model.OpenTarget
import io.reactivex.disposables.Disposable

internal class ImportActivity : AppCompatActivity() {

    private val viewModelLazy = inject<Navigator>()
    private val viewModel get() = viewModelLazy.value

    private lateinit var navigationDisposable: Disposable

    /**
     * Back presses go to the first BindingFragment's pendingBackAction when it has one; otherwise
     * the default back handling runs.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentFragment = supportFragmentManager.fragments
                .filterIsInstance<BindingFragment<*>>()
                .firstOrNull()

            val pendingBackAction = currentFragment?.pendingBackAction
            if (pendingBackAction != null) {
                pendingBackAction()
            } else {
                // Let the dispatcher run the default back handling without re-entering this callback
                this.isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                // Turned back on so the next back press is handled by this callback again.
                this.isEnabled = true
            }
        }
    }

    private fun handleIntent() {
        // A null or unrecognised action closes the activity straight away.
        when (intent?.action) {
            Intent.ACTION_SEND -> handleSingleUri(intent)
            Intent.ACTION_SEND_MULTIPLE -> handleMultipleUris(intent)
            else -> finish()
        }
    }

    private fun handleMultipleUris(intent: Intent) {
        val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: return

        // An empty list closes the activity, but a missing extra only returns.
        if (uris.isNotEmpty()) {
            startImport(uris)
        } else {
            finish()
        }
    }

    private fun handleSingleUri(intent: Intent) {
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
        startImport(listOf(uri))
    }

    /**
     * Internal imports are queued and the activity closes at once; external imports keep it open.
     */
    private fun startImport(uris: List<Uri>) {
        if (getIntent().isInternalImport()) {
            viewModel.importTracks(uris, OpenTarget.LIBRARY)
            finish()
        } else {
            viewModel.importTracks(uris, OpenTarget.EXTERNAL_APP)
        }
    }

    private fun observeNavigation() {
        // Called from both onCreate and onStart; a new subscription is made only when none exists
        // yet or navigationDisposable.f() returns true.
        if (!this::navigationDisposable.isInitialized || navigationDisposable.f()) {
            // A navigation event that throws is logged and sent to Crashlytics instead of
            // propagating.
            val executeSafely: (e: (AppCompatActivity) -> Unit) -> Unit = { event: (AppCompatActivity) -> Unit ->
                try {
                    event(this@ImportActivity)
                } catch (e: Exception) {
                    Logger.error("Error when executing importing navigation event: $e")
                    CrashlyticsLogger.recordException(e)
                }
            }
            navigationDisposable = viewModel.observeActivityChanges().h0(executeSafely) {
                Logger.error("Error while observing importing navigation events: $it")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        setContentView(R.layout.import_activity)

        // Observation starts before handleIntent, so the subscription exists when importTracks is
        // called.
        observeNavigation()

        handleIntent()
    }

    override fun onStart() {
        super.onStart()
        observeNavigation()
    }

    override fun onStop() {
        if (this::navigationDisposable.isInitialized) {
            navigationDisposable.g()
        }
        super.onStop()
    }
}
