/*
 * Message-only ArtemisException subclass, final by Kotlin default, declaring no members.
 */
package com.zalsalin.dolbyon.artemis.exception

class UnSupportedAudioTrackFormatException (message: String) : ArtemisException(message)
