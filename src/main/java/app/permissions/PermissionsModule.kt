package app.permissions

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ui.permissions.PermissionsMonitor

// The bindings of this area join as its classes join the build.
val permissionsModule = module {
    // One monitor, so a state published after a grant reaches every subscriber.
    single { PermissionsMonitor(androidContext()) }
}
