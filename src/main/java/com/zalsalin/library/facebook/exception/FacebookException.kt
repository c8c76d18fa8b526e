/*
 * Sealed unchecked exception root, so a when over its subclasses can be exhaustive.
 */
package com.zalsalin.library.facebook.exception

sealed class FacebookException : RuntimeException() {
}
