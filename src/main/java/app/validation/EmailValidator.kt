package app.validation

import android.util.Patterns

/**
 * An address is valid when it matches the platform's e-mail pattern as a whole.
 */
class EmailValidator {
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
