/*
 * Message-less FacebookException subtype, identified only by its type in a when or catch.
 */
package com.zalsalin.library.facebook.exception

class FacebookInvalidResponseException : FacebookException() {
}
