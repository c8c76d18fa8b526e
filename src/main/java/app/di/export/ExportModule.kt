/*
 * Registers export dependencies with Koin: one shared ExportLocationStore served under the
 * PlaybackControls type, and factories that build a new launcher or use case on every request.
 * Koin resolves each get() from the constructor parameter's type when the object is built, so each
 * such dependency must be defined in a loaded module, or creation fails at runtime.
 */
package app.di.export

import app.export3.ExportLogUseCase
import app.export3.ResetExportDirectoryUseCase
import app.export3.UpdateExportDirectoryUriUseCase
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCaseForCustomDirectory
import app.playback.PlaybackControls
import export.MediaExportLauncher
import export2.ExportLocationStore
import org.koin.dsl.module

val exportModule =
    module {

        // The export folders chosen in the settings, kept in ExportPrefs.
        single<PlaybackControls> { ExportLocationStore(get(), get()) }

        factory<MediaExportLauncher> {
            MediaExportLauncher(
                scopeStorageManager = get(),
                exportRepository = get()
            )
        }

        factory<ExportLogUseCase> {
            ExportLogUseCase(
                scopeStorage = get()
            )
        }

        factory<GenerateOutputFileUriUseCase> {
            GenerateOutputFileUriUseCase(
                scopeStorageManager = get(),
                exportRepository = get()
            )
        }

        factory<GenerateOutputFileUriUseCaseForCustomDirectory> {
            GenerateOutputFileUriUseCaseForCustomDirectory(
                scopeStorageManager = get()
            )
        }

        factory<ResetExportDirectoryUseCase> {
            ResetExportDirectoryUseCase(
                scopeStorage = get(),
                exportRepository = get()
            )
        }

        // resetDirectoryUseCase is resolved by get() like the other parameters; if its type is
        // ResetExportDirectoryUseCase, the factory above builds a new instance for each update use
        // case.
        factory<UpdateExportDirectoryUriUseCase> {
            UpdateExportDirectoryUriUseCase(
                scopeStorage = get(),
                exportRepository = get(),
                resetDirectoryUseCase = get()
            )
        }
    }
