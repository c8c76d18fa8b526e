package app.di.export

import app.export3.ExportLogUseCase
import app.export3.ResetExportDirectoryUseCase
import app.export3.UpdateExportDirectoryUriUseCase
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCase
import com.zalsalin.ap3.export.domain.GenerateOutputFileUriUseCaseForCustomDirectory
import export.MediaExportLauncher
import org.koin.dsl.module

val exportModule =
    module {

        // Factory bindings give every injection point its own instance; no launcher or use case is
        // shared.
        factory<MediaExportLauncher> {
            MediaExportLauncher(
                storageManager = get(),
                playback = get()
            )
        }

        factory<ExportLogUseCase> {
            ExportLogUseCase(
                scopeStorageManager = get()
            )
        }

        factory<GenerateOutputFileUriUseCase> {
            GenerateOutputFileUriUseCase(
                scopeStorageManager = get(),
                playbackControls = get()
            )
        }

        factory<GenerateOutputFileUriUseCaseForCustomDirectory> {
            GenerateOutputFileUriUseCaseForCustomDirectory(
                scopeStorageManager = get()
            )
        }

        factory<ResetExportDirectoryUseCase> {
            ResetExportDirectoryUseCase(
                scopeStorageManager = get(),
                playbackControls = get()
            )
        }

        // The injected ResetExportDirectoryUseCase comes from the factory above, so this use case
        // always gets a fresh one.
        factory<UpdateExportDirectoryUriUseCase> {
            UpdateExportDirectoryUriUseCase(
                scopeStorageManager = get(),
                playbackControls = get(),
                resetExportDirectoryUseCase = get()
            )
        }
    }
