/*
 * Concrete ArtemisException subtype holding only the message passed to its constructor.
 */
package com.zalsalin.dolbyon.artemis.exception

class MediaImporterNotAvailableException (message: String) : ArtemisException(message)
