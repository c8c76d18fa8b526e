/*
 * Decides whether each of two seasonal themes is active, by a preference flag or a promo date
 * window; shouldHideTheme is true unless both are active at once.
 */
package app.themes

import app.easteregg.EasterEggPrefs
import app.util.PromoWindowChecker

class EasterEggThemes(private val dateChecker: PromoWindowChecker, private val easterEggsDao: EasterEggPrefs) {
    fun isEasterEggActive(): Boolean = easterEggsDao.isHalloweenEasterEggsEnabled || dateChecker.isFirstWindowActive()

    fun shouldHideTheme(): Boolean = !isEasterEggActive() || !isSecondaryEggActive()

    fun isSecondaryEggActive(): Boolean = easterEggsDao.isValentinesEasterEggsEnabled || dateChecker.isSecondWindowActive()
}
