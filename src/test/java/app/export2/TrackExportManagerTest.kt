/*
 * Checks how TrackExportManager turns a stored track into an exporter config, and then runs a real
 * lossless export. The first test builds the manager by hand with a recording TrackExport. It
 * checks the input and output paths, the trim range and the Dolby flag, and that the exporter is
 * released once its status completes. The second test starts the full app in its own sandbox,
 * writes a one-second wave file, and registers it with Robolectric's media extractor. It then
 * exports through the Koin-provided TrackExportersManager and reads the output back as a WAV file.
 */
package app.export2

import android.media.MediaFormat
import app.audio.model.TimeRange as TrackTrim
import app.audio.model.Track
import app.audio.model.TrackTweaks
import app.data.DATABASE_NAME
import app.data.storageBindings
import app.di3.module as coreModule
import app.di5.appModule
import app.media.TimeRange
import app.rx.AppRxSchedulers
import app.startup.SessionsApplication
import app.startup.awaitClock
import app.startup.launchMainScreen
import app.startup.writeWave
import app.state.NoTrackExportState
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import com.zalsalin.arosdk.platformwrapper.wave.WaveFileReader
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.threeten.bp.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class TrackExportManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    /** Records the config it is asked to export and completes at once. */
    private class RecordingExport : TrackExport {
        // Holds the config that the manager passed to export.
        var config: TrackExporterConfig? = null
        override fun export(config: TrackExporterConfig) = Completable.fromAction { this.config = config }
        // Emits one 1f progress value and completes.
        override fun getProgress(): Observable<Float> = Observable.just(1f)
        override fun cancel() {}
        // The status completes at once, which is what lets the manager release the exporter within
        // the same call.
        override fun getStatus(): Completable = Completable.complete()
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    @Test
    fun trackExportIsConfiguredFromTheStoredTrackAndReleasedWhenDone() {
        app.deleteDatabase(DATABASE_NAME)
        // Koin is started directly in this test; the second test gets its graph from
        // launchMainScreen instead.
        startKoin { androidContext(app); modules(coreModule, appModule, module { storageBindings() }) }
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        val storage = get<TrackStorage>(TrackStorage::class.java)
        worker.submit {
            // The trim from 1_000_000 to 4_000_000 on a 9_000_000 track shows up in the config as
            // the media TimeRange.
            dao.insertTrack(Track(trackId = "t1", creationSessionId = "s1", title = "Song", inputAudioPath = "Song.wav",
                date = OffsetDateTime.now(), durationUs = 9_000_000,
                trackTweaks = TrackTweaks(trimRange = TrackTrim(1_000_000, 4_000_000))))
        }.get()
        val export = RecordingExport()
        // trampoline runs work for the third scheduler on the calling thread, so blockingAwait
        // below returns after the config is set.
        val schedulers = AppRxSchedulers(Schedulers.io(), Schedulers.computation(), Schedulers.trampoline())
        // The manager gets the recorder through a factory lambda, so the test reads the same
        // instance that received the config.
        val manager = TrackExportManager(dao, storage, { export }, { null }, schedulers)

        manager.createExporter(TrackExportersManagerExportingConfig(trackId = "t1", videoExporting = false,
            shareToDolbyExporting = true, losslessExporting = false)).blockingAwait()

        val config = export.config!!
        // The input path is resolved through TrackStorage's inputs folder for t1.
        assertEquals(storage.getInputFile("t1", "Song.wav").path, config.inputAudioFileUri?.path)
        assertNull(config.inputVideoFileUri)
        // With losslessExporting false, "Song.wav" is exported as "Song.m4a" in the track folder.
        assertEquals(storage.getTrackFile("t1", "Song.m4a").path, config.outputFileUri.path)
        assertEquals(TimeRange(1_000_000, 4_000_000), config.trimTimeRange)
        assertTrue(config.shareToDolby)
        // Once its status completes the exporter is released, so there is nothing left to stop.
        assertFalse(manager.isExporting("t1"))
        // getExporter reports NoTrackExportingRunning once nothing is exporting for t1.
        manager.getExporter("t1").test().assertError { it is NoTrackExportState.NoTrackExportingRunning }
    }

    @Test
    @Config(application = SessionsApplication::class, instrumentedPackages = ["app.export2"])
    fun aStoredWaveTrackExportsToItsLosslessOutputFile() {
        // Starts the full app, which starts Koin with the real export bindings.
        launchMainScreen()
        val dao = get<AbstractTrackDao>(AbstractTrackDao::class.java)
        val storage = get<TrackStorage>(TrackStorage::class.java)
        // At the 44100 Hz format registered below, 44100 frames is one second, matching the
        // durationUs of 1_000_000.
        val input = writeWave(storage.getInputFile("t2", "Take.wav"), frames = 44100)
        // The host's media extractor knows a file only by the track it is given.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), MediaFormat.createAudioFormat("audio/raw", 44100, 2), input.readBytes())
        worker.submit {
            dao.insertTrack(Track(trackId = "t2", creationSessionId = "s1", title = "Take", inputAudioPath = "Take.wav",
                date = OffsetDateTime.now(), durationUs = 1_000_000))
        }.get()

        // The export ends on the main thread, which the test runs.
        val export = get<TrackExportersManager>(TrackExportersManager::class.java).createExporter(TrackExportersManagerExportingConfig(
            trackId = "t2", videoExporting = false, shareToDolbyExporting = false, losslessExporting = true)).test()
        // Keeps waiting until the export either completes or fails, so a failure stops the wait
        // instead of running into the timeout.
        awaitClock { export.completions() + export.errorCount() > 0 }
        export.assertComplete()

        // With losslessExporting true, the output keeps the .wav name in the track folder.
        val output = storage.getTrackFile("t2", "Take.wav")
        WaveFileReader.open(output.path).use { reader ->
            assertEquals(44100, reader.audioFormat.sampleRate)
            assertEquals(2, reader.audioFormat.channelCount)
            // The output must be at least as long as the input's 1_000_000 duration.
            assertTrue(reader.duration >= 1_000_000.0)
        }
    }
}
