/*
 * Carries a caller-supplied message up to ArtemisException and adds no members.
 */
package com.zalsalin.dolbyon.artemis.exception

class MediaImporterCancelledException (message: String) : ArtemisException(message)
