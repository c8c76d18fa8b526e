package datastore

/** Exception was thrown while reading the state. Data from previous state can be read */
internal class ReadExceptionState<T>(val readException: Throwable) : State<T>()
