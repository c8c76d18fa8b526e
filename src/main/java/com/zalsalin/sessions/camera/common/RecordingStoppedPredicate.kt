/*
 * Predicate object that is true for recording states whose isFinished flag is set.
 */
package com.zalsalin.sessions.camera.common

import app.recording5.RecordingState

internal object RecordingStoppedPredicate : (RecordingState) -> Boolean {
    override fun invoke(recordingState: RecordingState) = recordingState.isFinished
}
