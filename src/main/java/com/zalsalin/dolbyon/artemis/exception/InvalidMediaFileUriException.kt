/*
 * Final, message-only ArtemisException, so handlers tell it apart by class alone.
 */
package com.zalsalin.dolbyon.artemis.exception

class InvalidMediaFileUriException(message: String) : ArtemisException(message)
