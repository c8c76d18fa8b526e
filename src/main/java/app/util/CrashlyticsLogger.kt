/*
 * Thin wrappers that forward to the shared FirebaseCrashlytics instance to enable collection,
 * record exceptions and add log messages.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsLogger {
  fun enableCrashlytics() {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
  }

  fun recordException(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
  }

  fun logMessage(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
  }
}
