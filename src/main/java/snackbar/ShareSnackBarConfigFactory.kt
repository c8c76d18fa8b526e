package snackbar

import android.content.ActivityNotFoundException
import android.content.Intent
import app.ui.snackbar.MessageSnackbar
import app.util.StringResolver
import res.R
import timber.log.Timber

/** Builds the snackbar that tells where an exported file was saved; it opens the folder when it can. */
class ShareSnackBarConfigFactory(private val strings: StringResolver) {

    fun create(name: String, path: String, intent: Intent, isNavigable: Boolean): MessageSnackbar {
        val openFolder = object : MessageSnackbar.Action(labelRes = R.string.share_snackbar_open, actionBlock = {
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "No app opens %s", path)
            }
        }) {}
        return MessageSnackbar(
            strings.getFormattedString(R.string.share_snackbar_saved, path.ifEmpty { name }),
            openFolder.takeIf { isNavigable }
        )
    }
}
