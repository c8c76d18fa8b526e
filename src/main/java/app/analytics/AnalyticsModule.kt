/*
 * Koin definitions for analytics: one FirebaseAnalytics and one tracker bound as AnalyticsManager
 * are shared app-wide, while RecordingAnalytics is built anew on each injection.
 */
package app.analytics

import analytics.recording.RecordingAnalytics
import app.analytics2.FirebaseAnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.analytics2.AnalyticsTracker as AnalyticsManager

val analyticsModule = module {
    factory { RecordingAnalytics(get()) }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single<AnalyticsManager> { FirebaseAnalyticsTracker(androidContext(), get(), get()) }
    single { AnalyticsTracker(get(), get()) }
}
