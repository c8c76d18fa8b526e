/*
 * Maps each ShareTarget value to its TargetType. Every value has a branch, so no else branch is
 * needed.
 */
package share.target

import app.share.model.ShareTarget

fun ShareTarget.toShareTarget(): TargetType = when (this) {
    ShareTarget.INSTAGRAM -> {
        TargetType.INSTAGRAM
    }

    ShareTarget.FACEBOOK -> {
        TargetType.FACEBOOK
    }

    ShareTarget.SAVE_VIDEO -> {
        TargetType.SAVE_VIDEO_FILE
    }

    ShareTarget.SHARE_VIDEO -> {
        TargetType.SHARE_TO_VIDEO_APPS
    }
}
