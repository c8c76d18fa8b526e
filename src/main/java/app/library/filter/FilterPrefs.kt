/*
 * Loads and stores the library filter as six boolean preference keys through the injected prefs
 * wrapper. Writing stores true for each flag that is on and removes the key for any other value. A
 * round trip therefore keeps the flags that are on as true and turns the rest into null.
 */
package app.library.filter

import app.system.SharedPrefsWrapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The library filter kept in the app's shared preferences, one key a flag; a flag that is off is
 * not stored.
 */
object FilterPrefs : KoinComponent {
    private val prefs: SharedPrefsWrapper by inject()

    var libraryFilter: FilterState
        get() = FilterState(
            isFavorite = read(FAVORITE),
            isLossless = read(LOSSLESS),
            isAudio = read(AUDIO),
            isVideo = read(VIDEO),
            isWithVisualization = read(VISUALIZATION),
            isWithHashtags = read(HASHTAGS),
        )
        set(value) {
            write(FAVORITE, value.isFavorite)
            write(LOSSLESS, value.isLossless)
            write(AUDIO, value.isAudio)
            write(VIDEO, value.isVideo)
            write(VISUALIZATION, value.isWithVisualization)
            write(HASHTAGS, value.isWithHashtags)
        }

    /**
     * A missing key reads as false and so comes back as null. This getter never returns false,
     * matching FilterState's use of null for off.
     */
    private fun read(key: String): Boolean? = if (prefs.readBoolean(key, false)) true else null

    private fun write(key: String, isOn: Boolean?) {
        if (isOn == true) prefs.writeValue(key, true) else prefs.remove(key)
    }

    private const val FAVORITE = "lf_favorite"
    private const val LOSSLESS = "lf_lossless"
    private const val AUDIO = "lf_audio"
    private const val VIDEO = "lf_video"
    private const val VISUALIZATION = "lf_visualization"
    private const val HASHTAGS = "lf_hashtags"
}
