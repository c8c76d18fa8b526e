/*
 * Despite the Error suffix, this extends ArtemisException, so catching Exception catches it.
 */
package com.zalsalin.dolbyon.artemis.exception

class AppBackgroundedDuringLiveStreamError(message: String) : ArtemisException(message)
