/*
 * Message-less FacebookException subtype; callers distinguish it by type alone, not by any fields.
 */
package com.zalsalin.library.facebook.exception

class FacebookInvalidAccessTokenException : FacebookException() {
}
