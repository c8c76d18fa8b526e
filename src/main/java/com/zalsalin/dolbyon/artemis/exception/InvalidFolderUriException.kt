/*
 * ArtemisException subclass that forwards its message string and declares nothing else.
 */
package com.zalsalin.dolbyon.artemis.exception

class InvalidFolderUriException(message: String) : ArtemisException(message)
