/*
 * Holds an app-info provider and track storage as private properties, exposing nothing.
 */
package app.support

import app.storage3.TrackStorage
import app.system.AppInfoProvider

class SupportInfoHolder(
    private val appInfoProvider: AppInfoProvider,
    private val filesManager: TrackStorage,
)
