package com.zalsalin.sessions.common.navigation.dialog

import java.io.Serializable

/**
 * Serializable because the config travels in the fragment's argument Bundle. Subclasses must be
 * named classes, as the result key comes from their class name.
 */
abstract class AlertDialogConfig(
    val titleRes: Int? = null,
    val messageRes: Int? = null,
    val titleValue: String? = null,
    val messageValue: String? = null,
    val positiveButtonRes: Int? = null,
    val negativeButtonRes: Int? = null,
    val neutralButtonRes: Int? = null,
    val buttonActionData: String? = null,
    val items: List<String>? = null,
    val isCancelable: Boolean = false,
    val reverseButtonColors: Boolean = false
) : Serializable
