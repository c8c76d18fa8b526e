package datastore

import handlers.CorruptionHandler
import handlers.NoOpCorruptionHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Creates instance of DataStore backed by internal storage file.
 */
object DataStoreFactory {
    /**
     * Create a file-backed DataStore.
     *
     * @param serializer The serializer for the type used with DataStore.
     * @param corruptionHandler The handler to handle corruption exceptions thrown by serializer.
     * @param migrations The migration objects for a DataStore.
     * @param scope context for running IO tasks
     * @param produceFile should return the File where the data is stored. This should *always* point to a file
     * that isn't used by any other process.
     */
    fun <T> create(
        serializer: Serializer<T>,
        corruptionHandler: CorruptionHandler<T>?,
        migrations: List<Migration<T>>,
        scope: CoroutineScope,
        produceFile: () -> File
    ): Store<T> = FileDataStore(
        produceFile = produceFile,
        serializer = serializer,
        initTasksList = MigrationInitializer.getInitializers(migrations).toList(),
        corruptionHandler = corruptionHandler ?: NoOpCorruptionHandler(),
        scope = scope
    )
}
