package com.zalsalin.library.facebook.exception

/**
 * Unchecked FacebookException subtype carrying no message, matched solely by its class.
 */
class FacebookLoginUnknownException : FacebookException() {
}
