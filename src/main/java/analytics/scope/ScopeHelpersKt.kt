/*
 * Closes the Koin scope with the given id if it exists, otherwise does nothing.
 */
package analytics.scope

import org.koin.java.KoinJavaComponent

fun closeScope(scopeName: String) = KoinJavaComponent.getKoin().getScopeOrNull(scopeName)?.close()
