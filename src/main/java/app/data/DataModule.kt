package app.data

import app.analytics2.AnalyticsTracker
import app.feedback.FeedbackRequestHandler
import app.feedback.api.FeedbackRequests
import app.storage3.TrackStorage
import app.track.dao.AbstractTrackDao
import app.track.dao.ConfigPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dataModule = module {
    // Single scope: one handler is shared by every FeedbackRequests consumer. The untyped get()
    // calls resolve by constructor parameter type.
    single<FeedbackRequests> {
        FeedbackRequestHandler(
            get(),
            get<AbstractTrackDao>(),
            get<ConfigPrefs>(),
            get<AnalyticsTracker>(),
            get<TrackStorage>(),
            androidContext(),
            get()
        )
    }

    storageBindings()
}
