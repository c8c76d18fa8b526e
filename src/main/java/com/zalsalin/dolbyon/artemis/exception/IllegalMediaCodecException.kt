/*
 * Final ArtemisException subclass whose sole content is the message given at construction.
 */
package com.zalsalin.dolbyon.artemis.exception

class IllegalMediaCodecException(message: String) : ArtemisException(message)
