/*
 * Concrete ArtemisException with no extra state; only its type sets it apart.
 */
package com.zalsalin.dolbyon.artemis.exception

class InvalidCodecStateException(message: String) : ArtemisException(message)
