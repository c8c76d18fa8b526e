package share.target

import app.share.model.ShareTarget
import sharing.ShareDestination

/**
 * There is no else branch, so every new ShareTarget value needs a mapping here before this
 * compiles.
 */
fun ShareTarget.toShareTarget(): ShareDestination = when (this) {
    ShareTarget.INSTAGRAM -> {
        ShareDestination.INSTAGRAM
    }

    ShareTarget.FACEBOOK -> {
        ShareDestination.FACEBOOK
    }

    ShareTarget.SAVE_VIDEO -> {
        ShareDestination.SAVE_VIDEO_FILE
    }

    ShareTarget.SHARE_VIDEO -> {
        ShareDestination.SHARE_TO_VIDEO_APPS
    }
}
