package app.di2

class DefinitionRegistry(val createdAtStart: Boolean = false) {
     var definitions = HashSet<yg.e_2<*>>()
     val factories = HashMap<String, yg.c_2<*>>()
    val qualifiers = HashSet<Cg.a_2>()

    fun addDefinition(mapping: String, factory: yg.c_2<*>, allowOverride: Boolean = false) {
        // A mapping already present throws unless allowOverride is set, in which case the new
        // factory replaces it.
        if (!allowOverride && factories.contains(mapping)) {
            throwOverrideError(factory, mapping)
        }
        factories[mapping] = factory
    }

    fun scope(qualifier: Cg.a_2, scopeSet: Gg.c_2.() -> Unit) {
        Gg.c_2(qualifier, this).apply(scopeSet)
        qualifiers += qualifier
    }

}
