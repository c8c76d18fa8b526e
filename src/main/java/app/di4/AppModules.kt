/*
 * Koin module that wires track capture, recording control and export. Singletons hold the shared
 * state: one capture engine (Recorder2) and the observers that receive its events, one device-info
 * aggregator, one track state registry and the session, audio-focus and microphone helpers.
 * Factories build per-track or per-job objects whose runtime values arrive through parametersOf
 * and are destructured by position. RaldeZoManagerImpl, ExportSession and TrackExportManager each
 * get lambdas that resolve these factories later, at call time, so every call gets a new instance.
 * Parameters must be passed in the order and types each factory destructures.
 */
package app.di4

import app.analytics2.AnalyticsTracker
import app.camera.core.CameraInfo
import app.export2.BulkExporter
import app.export2.ExportSession
import app.export2.TrackExport
import app.export2.TrackExportManager
import app.export2.TrackExporter
import app.export2.TrackExportersManager
import app.livestream.state.LiveSink
import app.livestream.state.StateSource
import app.playback.PlaybackControls
import app.recording.RecordingPresenter
import app.recording.RaldeZoManager
import app.recording.RaldeZoManagerImpl
import app.recording2.CaptureSessionController
import app.recording2.TrackRecorder as CaptureTrackRecorder
import app.recording3.ExportConfig
import app.recording3.RawCaptureDataExportConfig
import app.recording5.TrackRecorder
import app.recording5.TrackType
import app.rx.AppRxSchedulers
import app.storage3.TrackStorage
import app.session.CurrentSessionManager
import app.system.AppInfoProvider
import app.system.DeviceSpecs
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import app.track.dao.TrackStats
import app.track.export.ExportProgressSource
import app.track.export.TrackExportProgress
import app.track.thumbnail.TrackMetadataProvider
import app.raldezo.RecordingController
import app.raldezo.Ap3RaldeZoListener as TrackingRecorder
import app.raldezo.TrackStateRegistry
import app.raldezo.TrackStateStore
import app.tracks.resources.TrackResourcesApi
import app.tracks.resources.TrackResourcesManager
import app.util.AudioFocusManager
import app.util.AudioInfoProvider
import app.util.BatteryInfoProvider
import app.util.CameraInfoProvider
import app.util.CameraInfoSource
import app.util.DeviceInfoAggregator
import app.util.GpuInfoProvider
import app.util.MediaInfoReader
import app.util.MicrophoneMonitor
import app.util.StringResolver
import export.progress.CaptureExportJob
import export.progress.ExportCaptureTracker
import export.progress.ExportJob
import export.progress.ExportProgressTracker
import noise.NoiseCountdown
import app.audio.measure.AudioMeasureObserver
import app.audio.measure.InternalArtemisAudioMeasureObserver
import app.audio.pipeline.AudioCaptureFactory
import app.audio.pipeline.AudioEventForwarder
import app.livestream3.InternalLivestreamObserver
import capture.CaptureEventObserver
import playback.StreamStateSource
import app.ids2.RecordingControllerImpl
import app.recording3.Recorder2
import app.scope.ScopeHolder
import capture.CaptureSessionController as CameraCaptureController
import recorder.ArtemisRecorder
import recorder.InternalRecordObserver
import org.koin.dsl.bind
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

/**
 * App-level DI module for track recording and export components.
 *
 * Bindings:
 * - RaldeZoManager → RaldeZoManagerImpl (creates CaptureSessionControllers on demand)
 * - TrackRecorder → RecordingPresenter (wraps RaldeZoManager)
 * - TrackResourcesApi → TrackResourcesManager
 * - CaptureSessionController (factory) → CaptureTrackRecorder
 * - ExportJob / CaptureExportJob (factory) → per-job export
 * - BulkExporter (factory) → ExportSession
 */
val module: Module = module {
    // RaldeZoManager implementation with CaptureSessionController dependency
    single<RaldeZoManager> {
        // RaldeZoManagerImpl calls this lambda for each session it needs. Because
        // CaptureSessionController is a factory, every call builds a new CaptureTrackRecorder.
        // recordingType lands in the trackType slot, and noiseReductionEnabled lands in the
        // noiseReductionAvailable slot.
        RaldeZoManagerImpl { trackId, recordingType, noiseReductionEnabled, isLossless ->
            get<CaptureSessionController> {
                // Koin matches these values by position against the factory's four destructured
                // parameters, so reordering them here or there makes the casts fail at resolution
                // time.
                parametersOf(trackId, recordingType, noiseReductionEnabled, isLossless)
            }
        }
    }

    // TrackRecorder implementation wrapping the manager
    single<TrackRecorder> { RecordingPresenter(get<RaldeZoManager>()) }

    // TrackResourcesApi implementation
    // Dependencies: AbstractTrackDao, StateSource, AppRxSchedulers
    single<TrackResourcesApi> {
        val trackDao = get<AbstractTrackDao>()
        val rxSchedulers = get<AppRxSchedulers>()
        // StateSource resolves to the InternalRecordObserver singleton bound below, so this
        // manager reads the same record state that TrackingRecorder receives.
        TrackResourcesManager(trackDao, get<StateSource>(), rxSchedulers)
    }

    // As a single, every CaptureTrackRecorder receives this same registry as its
    // raldeZoListenerFactory.
    single<TrackStateStore> { TrackStateRegistry() }

    // Shared by every capture session built by the factory below.
    single { CurrentSessionManager() }
    // Each bare get() is typed by the constructor parameter it fills.
    single { AudioFocusManager(get(), get()) }
    single { MicrophoneMonitor(get(), get()) }

    // One instance, so the rotation and camera id set by the activity and the camera preview reach
    // the recorder.
    single<CameraInfoSource> {
        // androidContext() is the context registered when Koin started. The providers are
        // constructed inline, so they exist only inside this aggregator and are not resolvable on
        // their own.
        val context = androidContext()
        DeviceInfoAggregator(
            AudioInfoProvider(context),
            get<AppInfoProvider>(),
            get<DeviceSpecs>(),
            BatteryInfoProvider(context),
            GpuInfoProvider(context),
            CameraInfoProvider(context),
        )
    }

    // The capture engine's state and level streams, and the sinks and camera hooks that drive it;
    // the engine itself (Recorder2) starts capturing only when a hook or a recording asks.
    single { ScopeHolder() }
    // bind registers a second lookup type for the same instance. Asking for either the concrete
    // class or the bound type returns this one object.
    single { InternalArtemisAudioMeasureObserver(get()) } bind AudioMeasureObserver::class
    single { CaptureEventObserver(get()) } bind app.camera.CameraStateSource::class
    single { InternalLivestreamObserver(get()) } bind StreamStateSource::class
    // This observer is what every get<StateSource>() in this module returns.
    single { InternalRecordObserver(get()) } bind StateSource::class
    // The one capture engine; its callbacks reach the observers above through the forwarder.
    single<Recorder2> {
        // The four forwarder arguments are resolved by type from the observer singletons declared
        // above. Recorder2 is built once, when first requested.
        AudioCaptureFactory.create(
            get(),
            AudioEventForwarder(get(), get(), get(), get()),
        )
    }
    // LiveSink and the camera controller wrap the same Recorder2 instance, so live output and
    // camera hooks act on one engine.
    single<LiveSink> { ArtemisRecorder(get<Recorder2>(), get()) }
    single<app.camera.CameraController> { CameraCaptureController(get<Recorder2>(), get()) }

    // The recording screen's controller.
    single<app.ids2.RecordingController> {
        // Fourteen positional get() calls are each resolved by the type of the matching
        // constructor parameter. Adding or removing a constructor parameter needs a matching
        // change in this list.
        RecordingControllerImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }

    // Callers must supply trackId and isLossless through parametersOf; resolving without them fails.
    factory<RecordingController> { (trackId: String, isLossless: Boolean) ->
        TrackingRecorder(
            filesManager = get<TrackStorage>(),
            trackId = trackId,
            isLossless = isLossless,
            configDao = get<ConfigPrefs>(),
            cameraSessionParameters = get<CameraInfo>(),
            recordObserver = get<StateSource>(),
            recordController = get<LiveSink>(),
        )
    }

    // CaptureSessionController: per-(trackId, trackType, noiseReductionAvailable, isLossless)
    // session.
    factory<CaptureSessionController> { (trackId: String, trackType: TrackType, noiseReductionAvailable: Boolean, isLossless: Boolean) ->
        // The same schedulers instance feeds both the countdown and the recorder.
        val rxSchedulers = get<AppRxSchedulers>()
        // The schedulers are fetched once into rxSchedulers. NoiseCountdown is created here rather
        // than resolved, so each session gets its own countdown, while the DAOs, managers and
        // CameraInfoSource remain the shared singletons.
        CaptureTrackRecorder(
            trackId = trackId,
            trackType = trackType,
            noiseReductionAvailable = noiseReductionAvailable,
            isLossless = isLossless,
            tracksDao = get<AbstractTrackDao>(),
            configDao = get<ConfigPrefs>(),
            userPropertiesDao = get<TrackStats>(),
            backgroundNoiseCounter = NoiseCountdown(appRxSchedulers = rxSchedulers),
            trackResourcesManager = get<TrackResourcesApi>(),
            metadataCreator = get<TrackMetadataProvider>(),
            filesManager = get<TrackStorage>(),
            appRxSchedulers = rxSchedulers,
            currentSessionManager = get<CurrentSessionManager>(),
            raldeZoListenerFactory = get<TrackStateStore>(),
            analyticsManager = get<AnalyticsTracker>(),
            context = androidApplication(),
            audioFocusHelper = get<AudioFocusManager>(),
            microphoneDetector = get<MicrophoneMonitor>(),
            cameraSessionParameters = get<CameraInfo>(),
            appInfoProvider = get<AppInfoProvider>(),
            hardwareInfoManager = get<CameraInfoSource>(),
        )
    }

    // Per-export-job progress trackers.
    factory { ExportProgressTracker() }
    // As factories, these trackers are new for each ExportSession that requests them.
    factory { ExportCaptureTracker() }

    // Destructured by position: config must come first and the tracker second, matching the
    // parametersOf calls in ExportSession below.
    factory { (config: ExportConfig, tracker: ExportProgressTracker) ->
        ExportJob(exportConfig = config, progressCallback = tracker)
    }

    factory { (config: RawCaptureDataExportConfig, tracker: ExportCaptureTracker) ->
        CaptureExportJob(exportConfig = config, progressCallback = tracker)
    }

    // The variable named scope holds the AppRxSchedulers singleton. BulkExporter is a factory, so
    // each TrackExporter receives its own ExportSession.
    factory<TrackExport> { (trackId: String) ->
        val scope = get<AppRxSchedulers>()
        TrackExporter(
            trackId,
            get<BulkExporter>(),
            tracksDao = get<AbstractTrackDao>(),
            analyticsManager = get<AnalyticsTracker>(),
            appRxSchedulers = scope,
            filesManager = get<TrackStorage>(),
            trackInfoExtractor = get<MediaInfoReader>(),
            exportRepository = get<PlaybackControls>(),
        )
    }

    // BulkExporter: export session with lambdas that resolve a fresh job per request;
    // a job that cannot be resolved yields null.
    factory<BulkExporter> {
        // The progress callbacks are resolved once per ExportSession, but the job lambdas resolve
        // a new job on every invocation.
        ExportSession(
            exporterFactory = { config, progressCallback ->
                try {
                    // Any exception thrown while resolving the job, such as a parameter type
                    // mismatch, is caught, and null is returned instead. ExportSession therefore
                    // receives null rather than an exception.
                    get<ExportJob> { parametersOf(config, progressCallback) }
                } catch (e: Exception) {
                    null
                }
            },
            exporterProgressCallback = get<ExportProgressTracker>(),
            debugExporterFactory = { config, progressCallback ->
                try {
                    // The same null-on-failure handling applies to the raw capture export job.
                    get<CaptureExportJob> { parametersOf(config, progressCallback) }
                } catch (e: Exception) {
                    null
                }
            },
            debugExporterProgressCallback = get<ExportCaptureTracker>(),
        )
    }

    // Per-trackId export fan-out: resolves a TrackExport and an ExportProgressSource
    // for a given track.
    single<TrackExportersManager> {
        // The two lambdas defer resolution until TrackExportManager asks for a given trackId. That
        // deferral lets TrackExportProgress depend on this singleton without a resolution cycle
        // while the singleton is being built.
        TrackExportManager(
            get<AbstractTrackDao>(),
            get<TrackStorage>(),
            { trackId -> get<TrackExport> { parametersOf(trackId) } },
            { trackId -> get<ExportProgressSource> { parametersOf(trackId) } },
            get<AppRxSchedulers>(),
        )
    }

    // This factory is resolved through the lambda in TrackExportManager with a single trackId. It
    // receives the finished TrackExportersManager singleton, so the two depend on each other only
    // lazily.
    factory<ExportProgressSource> { (trackId: String) ->
        TrackExportProgress(
            trackId,
            trackExportersManager = get<TrackExportersManager>(),
            trackResourcesManager = get<TrackResourcesApi>(),
            resourcesProvider = get<StringResolver>(),
        )
    }
}
