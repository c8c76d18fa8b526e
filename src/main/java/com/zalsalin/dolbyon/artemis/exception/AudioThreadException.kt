/*
 * Message-only ArtemisException subtype, so catch it by type to react to it.
 */
package com.zalsalin.dolbyon.artemis.exception

class AudioThreadException(message: String) : ArtemisException(message)
