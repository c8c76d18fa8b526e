package analytics.scope

/**
 * Does nothing and returns null when the lookup for the name yields null.
 */
fun closeScope(scopeName: String) = Ig.a_2.a().g(scopeName)?.e()
