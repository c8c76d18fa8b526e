/*
 * Maps a preferences name to its DataStore file by appending the .preferences_pb suffix.
 */
package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile

internal fun Context.preferencesDataStoreFile(name: String) =
    dataStoreFile("$name.preferences_pb")
