package event

/**
 * Wraps content that is handed out only once through [getContentIfNotHandled].
 */
class Event<out T>(private val content: T) {

    private var consumed: Boolean = false

    /**
     * Hands out the content on the first call only; later calls get null, while peekContent
     * ignores the flag.
     */
    fun getContentIfNotHandled(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    fun peekContent(): T = content
}
