/*
 * Koin builds one shared NotificationHelper from the app context and another binding.
 */
package app.notifications

import app.util.NotificationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val notificationsModule = module {
    single { NotificationHelper(androidContext(), get()) }
}
