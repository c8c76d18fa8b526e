package datastore

/** A parent data type representing various states of the data */
internal sealed class State<T>
