/*
 * Declares a type that exposes a Koin scope through its content property.
 */
package provider.api

import org.koin.core.scope.Scope

internal interface ContentProvider {

  val content: Scope
}
