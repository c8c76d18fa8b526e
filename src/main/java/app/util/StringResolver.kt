/*
 * Declares string lookup by integer id, with a formatting variant and an existence check.
 */
package app.util

interface StringResolver {
    fun getString(id: Int): String
    fun getFormattedString(id: Int, vararg formatArgs: Any): String
    fun hasString(id: Int): Boolean
}
