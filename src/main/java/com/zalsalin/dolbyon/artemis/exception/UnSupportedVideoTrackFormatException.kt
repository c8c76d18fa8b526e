/*
 * Concrete ArtemisException subclass that forwards its message and adds nothing further.
 */
package com.zalsalin.dolbyon.artemis.exception

class UnSupportedVideoTrackFormatException (message: String) : ArtemisException(message)
