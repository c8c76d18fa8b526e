/*
 * Shows errorMessage as the layout's error only when errorVisible is true; otherwise it clears the
 * error.
 */
@file:JvmName("TextInputLayoutKt")

package app.ui.view

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setErrorMessage(errorVisible: Boolean, errorMessage: String) {
    error = if (!errorVisible) null else errorMessage
}
