/*
 * Presents several MemberScope instances as one, querying each in array order and merging what
 * they return. Instances come only from the companion: create drops Empty scopes and inlines
 * nested chains, then createFromList returns Empty or the lone scope instead of wrapping.
 * Function, variable and descriptor lookups combine per-scope results, and name sets are unioned.
 * Classifier lookup prefers the first non-expect class over any expect class. The scope array and
 * debugName never change after construction.
 */
package scope.chained

import app.lookup.LookupLocation
import app.metadata.ClassDescriptor
import app.metadata.ClassifierDescriptor
import app.metadata.DeclarationDescriptor
import app.metadata.PropertyDescriptor
import app.metadata.SimpleFunctionDescriptor
import app.name.Name
import app.utils.concat

internal class ChainedMemberScope private constructor(
    private val debugName: String,
    private val scopes: Array<MemberScope>
) : MemberScope {

    /**
     * With one scope its collection is returned as is. The zero case gives an empty list.
     */
    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<SimpleFunctionDescriptor> =
        scopes.let { list ->
            when (list.size) {
                0 -> emptyList()
                1 -> list[0].getContributedFunctions(name, location)
                else -> {
                    var result: Collection<SimpleFunctionDescriptor>? = null
                    // Results are folded through concat in array order, starting from null. A
                    // total still null after the loop becomes an empty set.
                    for (s in list) result = result.concat(s.getContributedFunctions(name, location))
                    result ?: emptySet()
                }
            }
        }

    /**
     * A LinkedHashSet keeps one copy of each name in first-seen order: scopes naming {a, b} and
     * {b, c} yield [a, b, c].
     */
    override fun getFunctionNames(): Set<Name> =
        scopes.flatMapTo(LinkedHashSet()) { scope -> scope.getFunctionNames() }

    override fun getVariableNames(): Set<Name> =
        scopes.flatMapTo(LinkedHashSet()) { scope -> scope.getVariableNames() }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<PropertyDescriptor> =
        scopes.let { list ->
            when (list.size) {
                0 -> emptyList()
                1 -> list[0].getContributedVariables(name, location)
                else -> {
                    var result: Collection<PropertyDescriptor>? = null
                    for (s in list) result = result.concat(s.getContributedVariables(name, location))
                    result ?: emptySet()
                }
            }
        }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> =
        scopes.let { list ->
            when (list.size) {
                0 -> emptyList()
                1 -> list[0].getContributedDescriptors(kindFilter, nameFilter)
                else -> {
                    var result: Collection<DeclarationDescriptor>? = null
                    for (s in list) result = result.concat(s.getContributedDescriptors(kindFilter, nameFilter))
                    result ?: emptySet()
                }
            }
        }

    /**
     * Example: if scopes return an expect class X, then null, then a class Y, the result is Y. If
     * only expect classes are found, the first one, X, is returned. If every scope returns null,
     * the result is null.
     */
    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        var firstExpectClass: ClassifierDescriptor? = null
        return scopes.firstNotNullOfOrNull { scope ->
            val cls = scope.getContributedClassifier(name, location) ?: return@firstNotNullOfOrNull null
            if (cls is ClassDescriptor && cls.isExpect) {
                // Only the first expect class is kept; later expect classes are skipped, and
                // scanning continues for a non-expect class.
                if (firstExpectClass == null) firstExpectClass = cls
                return@firstNotNullOfOrNull null
            }
            cls
        } ?: firstExpectClass
    }

    override fun getClassifierNames(): Set<Name>? =
        scopes.asIterable().flatMapClassifierNamesOrNull()

    override fun toString() = debugName

    companion object {
        fun create(debugName: String, scopes: Iterable<MemberScope>): MemberScope {
            val resultScopes = ArrayList<MemberScope>()

            scopes.forEach {
                when {
                    it === MemberScope.Empty -> {}
                    // The inner chain's scopes are added directly, so create("n", [Empty, S1,
                    // chain(S2, S3)]) holds [S1, S2, S3].
                    it is ChainedMemberScope -> resultScopes.addAll(it.scopes)
                    else -> resultScopes.add(it)
                }
            }

            return createFromList(debugName, resultScopes)
        }

        /**
         * Unlike create, this neither filters Empty nor flattens chains. A single scope is
         * returned unwrapped, so debugName is dropped for it.
         */
        fun createFromList(debugName: String, scopes: List<MemberScope>): MemberScope {
            return when (scopes.size) {
                0 -> MemberScope.Empty
                1 -> scopes[0]
                else -> ChainedMemberScope(debugName, scopes.toTypedArray())
            }
        }
    }
}
