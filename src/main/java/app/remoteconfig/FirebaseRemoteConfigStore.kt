/*
 * Fetches and reads Firebase Remote Config values, taking the fetch interval and timeout from the
 * FensaLio store. fetch applies the settings first, then fetches and activates, and only logs the
 * outcome. The getters read whatever values are active at the time. A one-shot flag in the store
 * sets the minimum interval to zero for a single fetch.
 */
package app.remoteconfig

import fensalio.FensaLio
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlin.reflect.KClass
import app.logging.Logger

class FirebaseRemoteConfigStore(private val analyticsDao: FensaLio) : RemoteConfigSource {
    /**
     * Resolved on first use, so the Firebase instance is not touched until a fetch or a read.
     */
    private val remoteConfig by lazy {
        Firebase.remoteConfig
    }

    override fun fetch() {
        // A forced fetch ignores the minimum fetch interval once and clears the flag.
        val forceFetch = analyticsDao.shouldForceFetchRemoteConfig
        if (forceFetch) analyticsDao.shouldForceFetchRemoteConfig = false
        val remoteConfigFetchInterval =
            if (forceFetch) 0L else analyticsDao.remoteConfigFetchInterval
        val remoteConfigSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = remoteConfigFetchInterval
            fetchTimeoutInSeconds = analyticsDao.remoteConfigFetchTimeout
        }
        // Applied asynchronously; fetchAndActivate starts once the settings task completes.
        val settingsTask = remoteConfig.setConfigSettingsAsync(remoteConfigSettings)

        val task = settingsTask.continueWithTask { remoteConfig.fetchAndActivate() }
        // Callers get no result back, so a failed fetch is visible only in the log and reads keep
        // the previously active values.
        task.addOnSuccessListener {
            Logger.log("RemoteConfig Fetch SUCCESS %s (forceFetch=%s)", it, forceFetch)
        }.addOnFailureListener {
            Logger.e(it, "RemoteConfig exception")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getValue(featureName: String, type: KClass<T>): T {
        return when (type) {
            String::class -> remoteConfig.getString(featureName) as T
            Boolean::class -> remoteConfig.getBoolean(featureName) as T
            Long::class -> remoteConfig.getLong(featureName) as T
            Int::class -> remoteConfig.getLong(featureName).toInt() as T
            Double::class -> remoteConfig.getDouble(featureName) as T
            Float::class -> remoteConfig.getDouble(featureName).toFloat() as T
            else -> throw IllegalArgumentException("Unsupported type: ${type.qualifiedName}")
        }
    }

    override fun getBoolean(featureName: String): Boolean {
        // Reads the flag directly, without the class dispatch in getValue.
        return remoteConfig.getBoolean(featureName)
    }
}
