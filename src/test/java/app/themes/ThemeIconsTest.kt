/*
 * Checks which icon EasterEggThemes hands out as seasonal preference flags change. It starts Koin
 * with the settings module and storage bindings, writes the flags through SharedPrefsWrapper and
 * asks for the icon once with true and once with false.
 */
package app.themes

import app.data.storageBindings
import app.fragment.DrawableRes
import app.settings.settingsModule
import app.system.SharedPrefsWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeIconsTest {

    @After
    fun tearDown() {
        // stopKoin clears the global context so the next test can call startKoin again.
        stopKoin()
    }

    @Test
    fun theEnabledSeasonalThemeGivesItsFavouriteIconsAndBothTogetherGiveTheDefault() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(settingsModule, module { storageBindings() })
        }
        val prefs = get<SharedPrefsWrapper>(SharedPrefsWrapper::class.java)
        val themes = get<EasterEggThemes>(EasterEggThemes::class.java)

        prefs.writeValue("pc_halloween_easter_eggs_enabled", true)
        // Read while only the halloween flag is on: true asks for the favourite icon, false for
        // the plain one.
        val seasonal = listOf(themes.getThemeIcon(true), themes.getThemeIcon(false))
        prefs.writeValue("pc_valentines_easter_eggs_enabled", true)

        assertEquals(listOf(DrawableRes.easterEggIconFavorite, DrawableRes.easterEggIcon), seasonal)
        // With both seasonal flags on, the favourite request falls back to the default theme icon.
        assertEquals(DrawableRes.themeIconFavorite, themes.getThemeIcon(true))
    }
}
