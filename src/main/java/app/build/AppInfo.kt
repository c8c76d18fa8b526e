package app.build

import java.util.Calendar

/**
 * Details of the running app shown on its own screens.
 */
class AppInfo private constructor() {

    /** The year the legal notices claim copyright for: the current one. */
    val copyrightYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)

    companion object {
        private val instance = AppInfo()

        @JvmStatic
        fun get(): AppInfo = instance
    }
}
