/*
 * Picks a theme icon drawable, in favorite or plain form, from whichever seasonal theme is active.
 */
package app.themes

import app.fragment.DrawableRes as Drawables
import app.logging.Logger

internal fun EasterEggThemes.getThemeIcon(isFavorite: Boolean): Int =
    if (!shouldHideTheme()) {
        Logger.error("Both themes can't be enabled at the same time!")
        if (isFavorite) Drawables.themeIconFavorite else Drawables.themeIcon
    } else {
        when {
            // The first theme takes priority over the second; with neither active, the default
            // icon is returned.
            isEasterEggActive() -> if (isFavorite) Drawables.easterEggIconFavorite else Drawables.easterEggIcon
            isSecondaryEggActive() -> if (isFavorite) Drawables.secondaryEggIconFavorite else Drawables.secondaryEggIcon
            else -> if (isFavorite) Drawables.themeIconFavorite else Drawables.themeIcon
        }
    }
