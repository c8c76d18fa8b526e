/*
 * Declares the Koin graph for the library screen. Track actions are built fresh for each
 * injection. The view model gets the application plus thirteen dependencies, each resolved by its
 * expected type. Analytics, the refresh signal, the performance tracker and Firebase Performance
 * are single shared instances.
 */
package app.di12

import app.library.analytics.LibraryAnalytics
import app.library.container.LibraryViewModel
import app.library.container.TrackActions
import app.library.container.TrackActionsImpl
import app.events2.RefreshSignal
import app.performance.PerformanceTraceRegistry
import app.performance.PerformanceTracker
import com.google.firebase.perf.FirebasePerformance
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {

  // Factory scope, so every consumer receives its own TrackActionsImpl rather than a shared one.
  factory<TrackActions> { TrackActionsImpl(get(), get()) }

  viewModel {
    LibraryViewModel(
      androidApplication(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
    )
  }

  single { LibraryAnalytics(get()) }
  single { RefreshSignal() }
  // Bound to the interface, so consumers must ask for PerformanceTracker, not the registry class.
  single<PerformanceTracker> { PerformanceTraceRegistry() }
  single { FirebasePerformance.getInstance() }
}
