package app.dialog

import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Builder steps that take a plain block instead of a DialogInterface listener. */
fun MaterialAlertDialogBuilder.positiveButton(@StringRes res: Int, onClick: () -> Unit): MaterialAlertDialogBuilder =
    setPositiveButton(res) { _, _ -> onClick() }

fun MaterialAlertDialogBuilder.negativeButton(@StringRes res: Int, onClick: () -> Unit): MaterialAlertDialogBuilder =
    setNegativeButton(res) { _, _ -> onClick() }

fun MaterialAlertDialogBuilder.neutralButton(@StringRes res: Int, onClick: () -> Unit): MaterialAlertDialogBuilder =
    setNeutralButton(res) { _, _ -> onClick() }

/** Shows [items] as a list; the block gets the index of the tapped item. */
fun MaterialAlertDialogBuilder.listItems(items: List<String>, onClick: (Int) -> Unit): MaterialAlertDialogBuilder =
    setItems(items.toTypedArray()) { _, index -> onClick(index) }
