/*
 * Defines three fixed dialog setups, each pairing an icon, a title and two content text resources.
 * The close icon and the enter and exit animations fall back to shared defaults, which none of the
 * three objects overrides.
 */
package app.ui.dialog

import app.fragment.AnimationRes
import app.fragment.DrawableRes
import app.fragment.StringResources
import icons.CloseIconRes

/**
 * Resource ids are plain Ints, so the compiler cannot check that each one refers to the right kind
 * of resource.
 */
sealed class DialogConfig(
    val iconRes: Int,
    val titleRes: Int,
    val content1Res: Int,
    val content2Res: Int,
    val iconCloseRes: Int = CloseIconRes.DEFAULT,
    val animationIn: Int = AnimationRes.ENTER,
    val animationOut: Int = AnimationRes.EXIT
) {
    object PrimaryConfig : DialogConfig(
        DrawableRes.primaryIcon,
        StringResources.primaryTitle,
        StringResources.primaryContent1,
        StringResources.primaryContent2
    )

    object SecondaryConfig : DialogConfig(
        DrawableRes.secondaryIcon,
        StringResources.secondaryTitle,
        StringResources.secondaryContent1,
        StringResources.secondaryContent2
    )

    object TertiaryConfig : DialogConfig(
        DrawableRes.tertiaryIcon,
        StringResources.tertiaryTitle,
        StringResources.tertiaryContent1,
        StringResources.tertiaryContent2
    )
}
