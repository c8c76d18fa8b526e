package app.emailstate

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.zalsalin.sessions.R

/**
 * Where the mailing list form stands: the text it shows and whether the address field and its
 * error show. The editing states follow an address that failed validation.
 */
sealed class EmailStatus(
    @StringRes val messageRes: Int,
    @StringRes val buttonTextId: Int,
    val isInputVisible: Boolean = true,
    val isErrorVisible: Boolean = false,
) {
    @StringRes val captionId: Int = R.string.mailing_list_caption
    @StringRes val hintId: Int = R.string.mailing_list_hint
    @StringRes val errorTextId: Int = R.string.mailing_list_invalid_email
    @ColorRes val errorColorId: Int = if (isErrorVisible) R.color.input_error else R.color.input_hint

    object NoEmailInput : EmailStatus(R.string.mailing_list_join_message, R.string.mailing_list_join)
    object NoEmailEditing : EmailStatus(R.string.mailing_list_join_message, R.string.mailing_list_join, isErrorVisible = true)
    object EmailInput : EmailStatus(R.string.mailing_list_change_message, R.string.mailing_list_change)
    object EmailEditing : EmailStatus(R.string.mailing_list_change_message, R.string.mailing_list_change, isErrorVisible = true)

    /** Joined or changed: the message names the address, and the button leaves the screen. */
    data class Saved(val email: String) :
        EmailStatus(R.string.mailing_list_saved_message, R.string.mailing_list_done, isInputVisible = false)
}
