package share.validation

import androidx.core.util.PatternsCompat

/** Checks an email address typed by the user against the platform's email pattern. */
class EmailValidator {

    fun isValid(email: String): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
