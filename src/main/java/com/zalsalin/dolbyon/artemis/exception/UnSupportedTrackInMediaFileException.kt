/*
 * Final ArtemisException carrying a message, so handlers tell it apart by type only.
 */
package com.zalsalin.dolbyon.artemis.exception

class UnSupportedTrackInMediaFileException (message: String) : ArtemisException(message)
