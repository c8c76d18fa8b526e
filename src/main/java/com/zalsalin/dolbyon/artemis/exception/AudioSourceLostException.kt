/*
 * Kotlin makes this ArtemisException subclass final, and it only stores the message.
 */
package com.zalsalin.dolbyon.artemis.exception

class AudioSourceLostException(message: String) : ArtemisException(message)
