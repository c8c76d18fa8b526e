/*
 * Contract for typed lookups of remote feature values and for triggering a refresh.
 */
package app.remoteconfig

import kotlin.reflect.KClass

interface RemoteConfigSource {
    fun <T : Any> getValue(featureName: String, type: KClass<T>): T
    fun getBoolean(featureName: String): Boolean
    fun fetch()
}
