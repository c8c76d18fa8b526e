/*
 * Holds the text, buttons, list items and cancel rules for one alert dialog, as resource ids or
 * literal strings. It is Serializable so AlertDialogFragment can keep it in its argument Bundle.
 */
package com.zalsalin.sessions.common.navigation.dialog

import java.io.Serializable

abstract class AlertDialogConfig(
    val title: Int? = null,
    val messageResId: Int? = null,
    val titleValue: String? = null,
    val description: String? = null,
    val positiveButtonTextResId: Int? = null,
    val negativeButtonResId: Int? = null,
    val neutralButtonRes: Int? = null,
    val buttonActionData: String? = null,
    val items: List<String>? = null,
    val isCancelable: Boolean = false,
    val reverseButtonColors: Boolean = false,
    /** Fills the placeholder of the messageResId text. */
    val messageParameter: String? = null
) : Serializable
