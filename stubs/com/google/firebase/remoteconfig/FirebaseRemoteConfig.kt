// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
// here serves: only the members the app calls. No server can be reached from here: a fetch
// activates the values of the settings file that ships with the app (res/xml/remote_config.xml),
// and a key it does not hold reads as the SDK's static default.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
        var fetchTimeoutInSeconds: Long = 60

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}

class FirebaseRemoteConfig internal constructor() {
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    @Volatile
    private var activated = emptyMap<String, String>()

    /** Activates the settings file's values; the task answers whether they were new. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = readSettings(org.koin.core.context.GlobalContext.get().get<Context>())
        val changed = fetched != activated
        activated = fetched
        return Tasks.forResult(changed)
    }

    private fun readSettings(context: Context): Map<String, String> {
        val values = mutableMapOf<String, String>()
        val parser = context.resources.getXml(app.R.xml.remote_config)
        var tag = ""
        var key = ""
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") values[key] = parser.text.trim()
                XmlResourceParser.END_TAG -> tag = ""
            }
        }
        parser.close()
        return values
    }

    // A key that nothing activated reads as the SDK's static default for its type.
    fun getString(key: String): String = activated[key] ?: ""

    fun getBoolean(key: String): Boolean = activated[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String): Long = activated[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = activated[key]?.toDoubleOrNull() ?: 0.0

    internal companion object {
        val instance by lazy { FirebaseRemoteConfig() }
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
