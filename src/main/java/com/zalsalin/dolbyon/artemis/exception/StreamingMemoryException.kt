/*
 * Final ArtemisException subclass that stores the message and nothing else at all.
 */
package com.zalsalin.dolbyon.artemis.exception

class StreamingMemoryException(message: String) : ArtemisException(message)
