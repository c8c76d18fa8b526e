/*
 * Callable type of one argument, contravariant in P1 and covariant in R.
 */
package functions

public interface Function1<in P1, out R> : kotlin.Function<R> {
    public operator fun invoke(p1: P1): R
}
