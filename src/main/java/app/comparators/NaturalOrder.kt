package app.comparators

/** A comparator that uses the natural order of the values. */
internal object NaturalOrder : Comparator<Comparable<Any>> {

    /**
     * Returns the shared ReverseOrder object, so reversing allocates nothing.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrder
    }

    override fun compare(left: Comparable<Any>, right: Comparable<Any>): Int {
        return left.compareTo(right)
    }

}
