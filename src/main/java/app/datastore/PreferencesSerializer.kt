/*
 * Parses a stored preferences proto from a stream and turns a malformed message into a
 * CorruptionException so a corruption handler can take over; other stream errors pass through
 * unchanged.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

internal class PreferencesSerializer {
    companion object {
        @Throws(CorruptionException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            return try {
                PreferenceMap.parseFrom(input)
            } catch (ioException: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", ioException)
            }
        }
    }
}
