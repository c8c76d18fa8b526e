/*
 * Abstracts parsing a JSON string into an instance of a given class.
 */
package app.json

abstract class JsonParser {

    abstract fun <T> fromJson(input: String, adapterClass: Class<T>): T
}
