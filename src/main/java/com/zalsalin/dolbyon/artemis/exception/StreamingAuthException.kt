/*
 * Final ArtemisException subclass that adds no behaviour beyond its message text.
 */
package com.zalsalin.dolbyon.artemis.exception

class StreamingAuthException(message: String) : ArtemisException(message)
