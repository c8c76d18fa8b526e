/*
 * Declares a callable type with no parameters, returning R.
 */
package functions

public interface Function0<out R> : kotlin.Function<R> {
    public operator fun invoke(): R
}
