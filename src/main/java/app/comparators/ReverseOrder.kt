/*
 * Orders values in descending order by swapping the operands to right.compareTo(left), and
 * reversed() returns NaturalOrder as its ascending counterpart.
 */
package app.comparators

internal object ReverseOrder : Comparator<Comparable<Any>> {

    override fun reversed(): Comparator<Comparable<Any>> {
        return NaturalOrder
    }

    override fun compare(left: Comparable<Any>, right: Comparable<Any>): Int {
        return right.compareTo(left)
    }

}
