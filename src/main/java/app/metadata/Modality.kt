/*
 * Class modality with a factory that picks one value from boolean flags by fixed priority.
 */
package app.metadata

enum class Modality {
    FINAL, SEALED, OPEN, ABSTRACT;

    companion object {
        fun fromFlags(isSealed: Boolean, isAbstract: Boolean, isOpen: Boolean): Modality {
            // Sealed outranks abstract, which outranks open; e.g. isSealed and isAbstract both
            // true give SEALED, and all false give FINAL.
            return when {
                isSealed -> Modality.SEALED
                isAbstract -> Modality.ABSTRACT
                isOpen -> Modality.OPEN
                else -> Modality.FINAL
            }
        }
    }
}
