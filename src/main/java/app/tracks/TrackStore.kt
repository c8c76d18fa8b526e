/*
 * Holds a track DAO reference but declares no members that use it.
 */
package app.tracks

import app.track.dao.AbstractTrackDao

class TrackStore(private val trackDao: AbstractTrackDao)
