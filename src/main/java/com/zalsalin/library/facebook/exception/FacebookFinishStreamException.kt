/*
 * FacebookException subtype with no message or cause, told apart only by its class.
 */
package com.zalsalin.library.facebook.exception

class FacebookFinishStreamException : FacebookException() {
}
