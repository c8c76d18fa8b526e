package app.analytics

import analytics.recording.RecordingAnalytics
import org.koin.dsl.module

val analyticsModule = module {
    factory { RecordingAnalytics(get()) }
}
