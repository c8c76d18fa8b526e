/*
 * Returns a copy of an effect with only its modified flag changed. There is one branch per subtype
 * because copy is generated separately for each data class.
 */
package cysafen

fun AudioEffect2.withModified(isModified: Boolean): AudioEffect2 {
    return when (this) {
        is AudioEffect2.Boost -> copy(modified = isModified)
        is AudioEffect2.NoiseReduction -> copy(modified = isModified)
        is AudioEffect2.Style -> copy(modified = isModified)
        is AudioEffect2.Tone -> copy(modified = isModified)
        is AudioEffect2.Trim -> copy(modified = isModified)
    }
}
