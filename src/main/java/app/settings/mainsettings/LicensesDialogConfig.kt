package app.settings.mainsettings

import app.fragment.StringResources
import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig

/**
 * The open-source licences of the libraries the app is built with, closed by its one button.
 */
object LicensesDialogConfig : AlertDialogConfig(
    title = StringResources.licensesTitle,
    messageResId = StringResources.licensesMessage,
    positiveButtonTextResId = StringResources.k,
    isCancelable = true
)
