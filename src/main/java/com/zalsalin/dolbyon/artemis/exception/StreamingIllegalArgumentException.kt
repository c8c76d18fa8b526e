/*
 * Concrete ArtemisException that forwards its message and has no extra fields.
 */
package com.zalsalin.dolbyon.artemis.exception

class StreamingIllegalArgumentException(message: String) : ArtemisException(message)
