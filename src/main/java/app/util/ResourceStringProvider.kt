/*
 * Resolves string resources through the Application; hasString treats a resource whose text is
 * empty as absent.
 */
package app.util

import android.app.Application

class ResourceStringProvider(private val application: Application) : StringResolver {
    override fun getFormattedString(id: Int, vararg formatArgs: Any) = application.getString(id, *formatArgs)
    override fun hasString(id: Int) = application.getString(id).isNotEmpty()
    override fun getString(id: Int) = application.getString(id)
}
