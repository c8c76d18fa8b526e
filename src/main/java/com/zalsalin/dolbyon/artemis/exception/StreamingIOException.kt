/*
 * Message-only ArtemisException, so it is still an Exception to broad catch blocks.
 */
package com.zalsalin.dolbyon.artemis.exception

class StreamingIOException(message: String) : ArtemisException(message)
