/*
 * Four fixed styles for the email field, each pairing an underline colour and a hint colour with
 * an optional message resource. The view model uses ActiveStyle at first, NeutralStyle after a
 * successful signup, WarningStyle for an invalid email and ErrorStyle for an empty one.
 */
package ui.signup

import app.fragment.StringResources
import app.resources.ColorResources

/**
 * Style configuration for email input field
 */
sealed class InputFieldStyle(
    val underlineColor: Int,
    val emailValidationText: Int?,
    val invalidEmailHintColor: Int
) {
    /**
     * NeutralStyle and ActiveStyle carry identical values and differ only as objects.
     */
    object NeutralStyle: InputFieldStyle(
        underlineColor = ColorResources.inputUnderline,
        emailValidationText = null,
        invalidEmailHintColor = ColorResources.inputHint
    )
    
    object ActiveStyle: InputFieldStyle(
        underlineColor = ColorResources.inputUnderline,
        emailValidationText = null,
        invalidEmailHintColor = ColorResources.inputHint
    )
    
    object WarningStyle: InputFieldStyle(
        underlineColor = ColorResources.inputError,
        emailValidationText = StringResources.invalidEmailMessage,
        invalidEmailHintColor = ColorResources.inputError
    )
    
    object ErrorStyle: InputFieldStyle(
        underlineColor = ColorResources.inputError,
        emailValidationText = StringResources.emptyEmailMessage,
        invalidEmailHintColor = ColorResources.inputError
    )
}
