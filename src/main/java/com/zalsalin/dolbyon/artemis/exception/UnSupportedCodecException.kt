/*
 * Concrete ArtemisException that passes its message up and keeps no other state.
 */
package com.zalsalin.dolbyon.artemis.exception

class UnSupportedCodecException(message: String) : ArtemisException(message)
