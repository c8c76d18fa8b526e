package provider.api

/**
 * Implemented by types that expose their content as a Scope.
 */
internal interface ContentProvider {

  val content: Scope
}
