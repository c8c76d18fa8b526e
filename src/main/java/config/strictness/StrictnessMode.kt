/*
 * Three strictness levels, each with a lowercase label, plus shortcut checks for IGNORE and WARN.
 */
package config.strictness

enum class StrictnessMode(
    val label: String,
) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict"),
    ;

    val isIgnore: Boolean
        get() = this == IGNORE
    val isWarn: Boolean
        get() = this == WARN

    companion object
}
