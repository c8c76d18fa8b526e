package datastore

/**
 * Implementations must run concurrent updateData calls one after another, so each transform sees
 * the previous result.
 */
interface TransactionalStore<T> {
    /**
     * Updates the data transactionally in an atomic read-modify-write operation. All operations
     * of this kind are guaranteed to be executed in a linearizable fashion.
     *
     * Any successful write guarantees the data has been written to disk.
     *
     * All values are emitted after the data is actually updated on disk
     * and ready for read operations.
     */
    suspend fun updateData(transform: suspend (t: T) -> T): T
}
