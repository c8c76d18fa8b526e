/*
 * Holds values of a ValueType keyed by ItemId, as either one entry or a list of entries. Mapping
 * converts the value type while keeping each id and the receiver's variant, so a single value
 * stays single and a multi value keeps its entry order.
 */
package app.metadata

import ids.ItemId
import types.ValueType

sealed class TypedItems<Type : ValueType> {
    abstract val entries: List<Pair<ItemId, Type>>

    // Applies the transform to every value, keeping the ids.
    fun <Other : ValueType> map(transform: (Type) -> Other): TypedItems<Other> {
        // The when needs no else because the class is sealed, so every subclass is covered.
        return when (this) {
            is SingleValue -> {
                val id = this.id
                val type = transform(this.type)
                SingleValue(id, type)
            }
            is MultiValue -> {
                // Only the second half of each pair is transformed, so a list of (id1, a), (id2,
                // b) becomes (id1, f(a)), (id2, f(b)).
                val p = entries.map { it.first to transform(it.second) }
                MultiValue(p)
            }
        }
    }
}
