/*
 * Final ArtemisException subclass adding nothing beyond the message it passes up.
 */
package com.zalsalin.dolbyon.artemis.exception

class ArtemisGeneralException(message: String) : ArtemisException(message)
