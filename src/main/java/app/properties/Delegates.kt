/*
 * Factory for nullable observable delegates whose stored value starts as null.
 */
package app.properties

object Delegates {
    fun <T> observable(): ReadWriteProperty<Any?, T?> = ObservableImpl()

    private class ObservableImpl<T> : ObservableProperty<T?>(null)
}
