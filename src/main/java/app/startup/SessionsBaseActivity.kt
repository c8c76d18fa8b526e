/*
 * Hosts the sessions screen: it picks a theme, sets up edge-to-edge system bars and insets, then
 * routes launch intents (export requests, shared files, deep links) into the injected Navigator,
 * which opens the screens and runs the imports. Long-lived work runs as Rx subscriptions and
 * coroutines. Navigation events from the Navigator run against this activity while it is started,
 * and analytics state, low database memory events and in-app export requests arrive on other
 * streams. onCreate handles the launch intent only on a fresh start and onNewIntent handles later
 * ones. onStart and onStop pair the Custom Tabs binding, the music volume stream and the
 * navigation subscription.
 */
package app.startup

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsTracker
import app.analytics2.NavigationDispatcher
import app.analytics3.AnalyticsUserProperty
import fensalio.FensaLio
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.schedulers.Schedulers
import app.databinding.SessionsActivityBinding
import app.device.CustomTabsConnection
import app.export.ExportProgressConfig
import app.fragment.BindingFragment
import app.navigation2.Navigator
import app.session.SessionStore
import app.share.inappexport.ExportConfigBus
import app.share.model.LaunchSource
import app.share.model.OpenTarget
import app.storage2.StorageEvents
import app.system.BillingRegionFetcher
import app.themes.EasterEggThemes
import app.track.dao.AbstractTrackDao
import app.ui2.displayRotation
import app.ui2.setupForAccessibility
import app.util.CameraInfoSource
import app.util.CrashlyticsLogger
import app.util.fold
import app.view.ViewInsets
import com.zalsalin.sessions.common.dialog.LowDatabaseMemoryErrorDialogConfig
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

open class SessionsBaseActivity : AppCompatActivity() {

    /**
     * Lazy: the first access calls setContentView, which happens in configureSystemBars during
     * onCreate, so any earlier access would inflate the layout at that earlier point.
     */
    private val binding: SessionsActivityBinding by lazy {
        DataBindingUtil.setContentView<SessionsActivityBinding>(this, R.layout.parent_activity)
    }

    /**
     * Set in onStart and cleared in onStop, so unbindService only runs for a connection bound
     * during the current started period.
     */
    private var serviceConnection: CustomTabsConnection? = null
    private var fensaLioSubscription: Disposable? = null
    private var exportSubscription: Disposable? = null
    private var navigationSubscription: Disposable? = null
    private var databaseMemorySubscription: Disposable? = null
    private val sessionStore: SessionStore by inject()
    private val playbackController: Navigator by inject()
    private val regionTracker: AnalyticsTracker by inject()
    private val fensaLio: FensaLio by inject()
    private val authService: CameraInfoSource by inject()
    private val countryCodeProvider: BillingRegionFetcher by inject()
    private val trackRepository: AbstractTrackDao by inject()
    private val themeSettings: EasterEggThemes by inject()
    private val navigationDispatcher: NavigationDispatcher by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view or fragment is
        // inflated.
        applyTheme()
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, backPressCallback)
        configureSystemBars()
        applyWindowInsets()

        playbackController.attachActivity(this)

        initAuthState()

        // Subscribed here and again in onStart; the guard inside observeNavigationEvents keeps
        // this to at most one live subscription.
        observeNavigationEvents()
        observeAnalyticsEnabled()

        // Only on a fresh creation: after recreation the region log, store attach, start
        // navigation and launch intent are not repeated, so the same intent is not handled twice.
        if (savedInstanceState == null) {
            logUserRegion()
            initSessionStore()
            setupStartNavigation()
            handleIntent(intent)
        }
        supportFragmentManager.setupForAccessibility()

        observeDatabaseMemory()
        observeExportFinished()
    }

    override fun onDestroy() {
        fensaLioSubscription?.dispose()
        exportSubscription?.dispose()
        databaseMemorySubscription?.dispose()
        // Besides disposing the Rx subscriptions it owns, the activity calls openLogin on the
        // navigator and disconnects the region fetcher; the navigation subscription was already
        // disposed in onStop.
        playbackController.openLogin()
        countryCodeProvider.disconnect()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored; otherwise it goes through the same routing as the launch
        // intent, whatever the saved state.
        intent?.let { handleIntent(it) }
    }

    override fun onStart() {
        super.onStart()
        // A new connection is made on each start and stored so onStop can unbind this exact
        // instance.
        val serviceConnection = CustomTabsConnection().also { serviceConnection = it }
        CustomTabsClient.bindCustomTabsService(
            this,
            CUSTOM_TAB_PACKAGE_NAME,
            serviceConnection,
        )
        // Hardware volume keys control the music stream only while the activity is started; onStop
        // restores the default.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Re-subscribes after onStop disposed the previous navigation subscription.
        observeNavigationEvents()
    }

    override fun onStop() {
        serviceConnection?.let { unbindService(it) }
        serviceConnection = null
        volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE
        navigationSubscription?.dispose()
        super.onStop()
    }

    private fun applyTheme() {
        // The first branch runs when shouldHideTheme returns false and takes priority over both
        // egg checks. The secondary egg is checked before the Easter egg, so if both report active
        // the ChristmasTheme style is applied.
        when {
            !themeSettings.shouldHideTheme() -> {
                Timber.e("Both themes can't be enabled at the same time!")
                setTheme(app.design.R.style.BaseTheme)
            }
            themeSettings.isSecondaryEggActive() -> setTheme(app.design.R.style.ChristmasTheme)
            themeSettings.isEasterEggActive() -> setTheme(app.design.R.style.HalloweenTheme)
            else -> setTheme(app.design.R.style.BaseTheme)
        }
    }

    private fun configureSystemBars() {
        // Both branches build an insets controller on the root view; only API levels up to
        // UPSIDE_DOWN_CAKE also turn off decor fitting and set the navigation bar colour and
        // window background.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            WindowInsetsControllerCompat(window, binding.sessionsRoot).systemBarsBehavior = 2
            window.navigationBarColor = ContextCompat.getColor(this, app.design.R.color.M3black)
            window.setBackgroundDrawable(ColorDrawable(getColor(app.design.R.color.M3white)))
        } else {
            WindowInsetsControllerCompat(window, binding.sessionsRoot).systemBarsBehavior = 2
        }
    }

    private fun applyWindowInsets() {
        binding.sessionsFragmentContainer.let { view ->
            ViewInsets.doOnApplyWindowInsets(view) { v, insets ->
                val systemBarInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars(),
                )
                val imeInsets = insets.getInsets(
                    WindowInsetsCompat.Type.displayCutout(),
                )
                // Horizontal padding is the system bar inset minus the display cutout inset on
                // that side: a 120 px left bar with an 80 px cutout gives 40 px. With no bar on
                // that side the padding is 0, whatever the cutout. Top padding is kept as is, and
                // bottom takes the full system bar inset.
                val leftPadding = if (systemBarInsets.left != 0) {
                    systemBarInsets.left - imeInsets.left
                } else {
                    0
                }
                val rightPadding = if (systemBarInsets.right != 0) {
                    systemBarInsets.right - imeInsets.right
                } else {
                    0
                }
                // Apply the insets as a padding to the view.
                v.setPadding(
                    leftPadding,
                    v.paddingTop,
                    rightPadding,
                    systemBarInsets.bottom,
                )
            }
        }
    }

    private fun initAuthState() {
        // The current display rotation is copied into the source before reset is called, in that
        // order.
        authService.sensorOrientation = displayRotation
        authService.reset()
    }

    private fun logUserRegion() {
        val regionFetcher = countryCodeProvider
        val tracker = regionTracker
        // Locals capture the injected instances so the coroutine uses them directly; it runs in
        // lifecycleScope and is cancelled with the activity. A null country code is logged but not
        // stored as a user property.
        lifecycleScope.launch {
            val countryCode = regionFetcher.fetchRegion()
            Timber.d("Country code is %s", countryCode)
            countryCode?.let {
                tracker.setUserProperty(it, AnalyticsUserProperty.USER_REGION_CODE)
            }
        }
    }

    private fun initSessionStore() {
        sessionStore.attachNavigator(playbackController)
    }

    private fun setupStartNavigation() {
        navigationDispatcher.dispatch()
    }

    private fun observeAnalyticsEnabled() {
        // The flag is read on an io thread and applied on the main thread; on failure it is only
        // logged and setAnalyticsEnabled is not called.
        fensaLioSubscription =
            Single
                .fromCallable { fensaLio.isAnalyticsEnabled }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { regionTracker.setAnalyticsEnabled(this, it) },
                    { Timber.e("Error while fetching analytics enabled state: $it") },
                )
    }

    private fun handleIntent(intent: Intent) {
        // Any action other than the three listed, including a null action, falls through to deep
        // link handling.
        when (intent.action) {
            ACTION_EXPORT_TRACK -> {
                handleExport(intent, false)
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                handleSendMultiple(intent)
            }

            Intent.ACTION_SEND -> {
                handleSendSingle(intent)
            }

            else -> {
                handleDeepLink(intent)
            }
        }
    }

    private fun handleExport(intent: Intent?, isInApp: Boolean, exportConfig: ExportProgressConfig? = null) {
        // An explicit config takes precedence over the intent extra; a missing config, track list
        // or session id ends the call silently.
        val exportProgressConfig =
            exportConfig ?: intent?.getParcelableExtra<ExportProgressConfig>(KEY_EXPORT_CONFIG) ?: return
        val tracks = exportProgressConfig.tracks ?: return
        val sessionId = exportProgressConfig.sessionId ?: return
        val actionSource = exportProgressConfig.actionSource
        val targetType = exportProgressConfig.targetType
        val exportState = exportProgressConfig.exportState
        val selectedAudioQuality = exportProgressConfig.isHighExportingQuality
        // Besides non-empty tracks, both actionSource and targetType must be non-empty, otherwise
        // nothing happens. Launch intents show the bulk progress dialog, while in-app requests
        // from ExportConfigBus call exportTracks directly with the same values.
        if (tracks.isNotEmpty() && !actionSource.isNullOrEmpty() && !targetType.isNullOrEmpty()) {
            if (!isInApp) {
                playbackController.showShareBulkProgressDialog(
                    tracks,
                    LaunchSource.fromLabelOrDefault(actionSource),
                    targetType,
                    isHighExportingQuality = selectedAudioQuality,
                    exportProgressState = exportState.name,
                    exportSessionId = sessionId,
                )
            } else {
                playbackController.exportTracks(
                    tracks,
                    LaunchSource.fromLabelOrDefault(actionSource),
                    targetType,
                    selectedAudioQuality,
                    exportState.name,
                    sessionId,
                )
            }
        }
    }

    private fun handleDeepLink(intent: Intent) {
        // A url extra takes precedence over the intent data; with neither, nothing is opened. Data
        // URIs are resolved by the navigator, which calls back into loadTrackAndNavigate.
        val url = intent.extras?.getString(KEY_EXTRAS_URL)
        if (url != null) {
            playbackController.openExternalUrl(url)
        } else {
            val data = intent.data
            if (data != null) {
                playbackController.navigateToTrackFromUri(data, ::loadTrackAndNavigate)
            }
        }
    }

    private fun loadTrackAndNavigate(trackId: String?, onTrackLoaded: (Parcelable?) -> Unit) {
        // A null trackId returns before anything subscribes. take(1) then singleOrError makes the
        // first emission the result and turns an empty stream into an error. fold passes the first
        // branch through and rethrows the second, so both failure kinds end in the logged error
        // handler and onTrackLoaded is not called. The disposable is kept in exportSubscription,
        // which onDestroy disposes.
        exportSubscription =
            trackRepository.observeTrackById(trackId ?: return).take(1)
                .singleOrError()
                .map { it.fold({ it }, { throw Exceptions.propagate(it) }) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onTrackLoaded.invoke(it) },
                    { Timber.e("Error while getting track during deep link handling: $it") },
                )
    }

    private fun handleSendMultiple(intent: Intent) {
        val uriList =
            intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                ?: return
        // An empty list is dropped, so no import starts with nothing in it.
        if (uriList.isNotEmpty()) {
            playbackController.importTracks(
                uriList,
                OpenTarget.EXTERNAL_APP,
            )
        }
    }

    private fun handleSendSingle(intent: Intent) {
        val singleUri: Uri =
            intent.getParcelableExtra(Intent.EXTRA_STREAM)
                ?: return
        // A single shared stream is wrapped in a one-item list so it takes the same import path as
        // multiple files.
        playbackController.importTracks(
            arrayListOf(singleUri),
            OpenTarget.EXTERNAL_APP,
        )
    }

    private fun observeDatabaseMemory() {
        // distinctUntilChanged drops equal values that arrive in a row, so a run of identical
        // clear events shows the alert once. The emitted value only triggers the dialog and is not
        // passed to it.
        databaseMemorySubscription =
            StorageEvents.observeClear()
                .distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { playbackController.showAlertDialog(LowDatabaseMemoryErrorDialogConfig) },
                    {
                        Timber.e("Error while observing Database low memory: $it")
                    },
                )
    }

    private fun observeExportFinished() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start, and each received config is handled as an in-app
            // export.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ExportConfigBus.eventFlow.collect { exportConfig ->
                    handleExport(null, true, exportConfig)
                }
            }
        }
    }

    private fun observeNavigationEvents() {
        // True when there is no subscription yet or it was disposed, so the calls from onCreate
        // and onStart leave at most one live subscription.
        if (navigationSubscription?.isDisposed != false) {
            navigationSubscription =
                playbackController.observeActivityChanges()
                    .subscribe(
                        { navigationEvent ->
                            try {
                                // Each event is a function applied to this activity. Catching here
                                // stops one failing event from reaching the error callback, which
                                // would end the subscription and drop every later event.
                                navigationEvent.invoke(this)
                            } catch (e: Exception) {
                                Timber.e("Error when executing navigation event: $e")
                                CrashlyticsLogger.recordException(e)
                            }
                        },
                        { Timber.e("Error while observing navigation events: $it") },
                    )
        }
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The topmost BindingFragment's pendingAction consumes the press. If there is no such
            // fragment, or the chain yields null, the callback disables itself and lets the
            // dispatcher fall through to the next handler or the default back behaviour. It then
            // re-enables itself so later presses reach it again.
            supportFragmentManager.fragments
                .findLast { it is BindingFragment<*, *> }
                .let { it as? BindingFragment<*, *> }
                ?.let { it.pendingAction?.invoke() }
                ?: run {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
        }
    }

    companion object {
        private const val ACTION_EXPORT_TRACK = "OpenExport&DolbyOn"
        private const val KEY_EXPORT_CONFIG = "ExportConfig&DolbyOn"
        private const val KEY_EXTRAS_URL = "url"
        /**
         * Package whose Custom Tabs service onStart binds.
         */
        private const val CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome"
    }
}
