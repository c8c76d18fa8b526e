/*
 * Unchecked FacebookException subtype with no fields, so catching it relies on its type.
 */
package com.zalsalin.library.facebook.exception

class FacebookInvalidPermissionException : FacebookException() {
}
