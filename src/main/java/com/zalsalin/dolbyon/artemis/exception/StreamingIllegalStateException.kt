/*
 * ArtemisException subtype with only a message, so its class name is its distinction.
 */
package com.zalsalin.dolbyon.artemis.exception

class StreamingIllegalStateException(message: String) : ArtemisException(message)
