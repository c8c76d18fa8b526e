/*
 * Callable type of two arguments, contravariant in inputs and covariant in R.
 */
package functions

public interface Function2<in P1, in P2, out R> : kotlin.Function<R> {
    public operator fun invoke(p1: P1, p2: P2): R
}
