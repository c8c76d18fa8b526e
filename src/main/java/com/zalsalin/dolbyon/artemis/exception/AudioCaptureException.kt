/*
 * Final subclass of ArtemisException that only forwards its message string.
 */
package com.zalsalin.dolbyon.artemis.exception

class AudioCaptureException (message : String) : ArtemisException(message)
