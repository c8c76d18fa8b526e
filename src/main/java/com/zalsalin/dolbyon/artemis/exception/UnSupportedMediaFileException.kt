/*
 * ArtemisException subtype whose only content is the message given when constructed.
 */
package com.zalsalin.dolbyon.artemis.exception

class UnSupportedMediaFileException(message: String) : ArtemisException(message)
