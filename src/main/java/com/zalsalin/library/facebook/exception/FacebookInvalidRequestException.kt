/*
 * FacebookException subtype without message or cause; its class is its only payload.
 */
package com.zalsalin.library.facebook.exception

class FacebookInvalidRequestException : FacebookException() {
}
