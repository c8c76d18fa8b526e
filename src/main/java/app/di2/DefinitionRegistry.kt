/*
 * Collects instance factories keyed by a mapping string and records the qualifiers of scopes built
 * through ScopeDSL, which receives this registry to add its definitions.
 */
package app.di2

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class DefinitionRegistry(val createdAtStart: Boolean = false) {
     var definitions = HashSet<SingleInstanceFactory<*>>()
     val factories = HashMap<String, InstanceFactory<*>>()
    val qualifiers = HashSet<Qualifier>()

    fun addDefinition(mapping: String, factory: InstanceFactory<*>, allowOverride: Boolean = false) {
        // A repeated mapping throws unless allowOverride is true, in which case the new factory
        // replaces the old one.
        if (!allowOverride && factories.contains(mapping)) {
            throwOverrideError(factory, mapping)
        }
        factories[mapping] = factory
    }

    fun scope(qualifier: Qualifier, scopeSet: ScopeDSL.() -> Unit) {
        ScopeDSL(qualifier, this).apply(scopeSet)
        qualifiers += qualifier
    }

}
