package datastore

/** Final state; holds the exception that terminated the store. */
internal class FinalState<T>(val finalException: Throwable) : State<T>()
