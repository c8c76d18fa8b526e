/*
 * Concrete ArtemisException carrying just a message, with no fields or overrides.
 */
package com.zalsalin.dolbyon.artemis.exception

class AudioDeviceInUseException(message: String) : ArtemisException(message)
