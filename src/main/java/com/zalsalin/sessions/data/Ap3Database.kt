/*
 * Base class for a Room database that exposes one accessor per data-access object type.
 */
package com.zalsalin.sessions.data

import androidx.room.RoomDatabase
import app.track.dao.AbstractTrackDao
import app.track.dao.TagRepository

abstract class Ap3Database : RoomDatabase() {
    abstract fun trackDao(): AbstractTrackDao
    abstract fun sessionDao(): TagRepository
}
