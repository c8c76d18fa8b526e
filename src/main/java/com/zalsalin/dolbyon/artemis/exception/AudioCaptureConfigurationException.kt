/*
 * Concrete ArtemisException that has no extra state, so callers tell it apart only by type.
 */
package com.zalsalin.dolbyon.artemis.exception

class AudioCaptureConfigurationException (message : String) : ArtemisException(message)
