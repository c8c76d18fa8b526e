package datastore

import androidx.datastore.core.CorruptionException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Interface used to tell DataStore how to read and write to and from disk
 *
 * Careful: Implementations must take care not to mutate state. DataStore assumes that just
 * creating this serializer is never a side-effect in and off itself.
 */
interface Serializer<T> {
    /**
     * Value to return if the disk file does not yet exist.
     */
    val defaultValue: T

    /**
     * Writes the given object to output stream.
     *
     * @param t given object
     * @param output OutputStream that this object should be written to.
     * @throws IOException in case of an I/O error
     */
    @Throws(IOException::class)
    suspend fun writeTo(t: T, output: OutputStream)

    /**
     * Reads an input stream and converts it to object.
     *
     * @param input InputStream to read from
     *
     * @return object
     *
     * @throws CorruptionException in case the source data is unreadable
     */
    @Throws(CorruptionException::class)
    suspend fun readFrom(input: InputStream): T
}
