package unnamed

class TaggedLogger(@JvmField val tag: String) {
    fun debug(message: String) = LogDispatcher.tagged(tag).debug(message)
    fun info(message: String) = LogDispatcher.tagged(tag).info(message)
    /**
     * Only toString() is logged, meaning the class name and message, so the stack trace is lost.
     */
    fun error(error: Exception) = LogDispatcher.tagged(tag).error(error.toString())

    companion object {
        fun debug(tag: String, message: String) = LogDispatcher.tagged(tag).debug(message)
        fun info(tag: String, message: String) = LogDispatcher.tagged(tag).info(message)
        // Accepts any Throwable, unlike the instance overload.
        fun error(tag: String, error: Throwable) = LogDispatcher.tagged(tag).error(error.toString())
        fun warn(tag: String, message: String) = LogDispatcher.tagged(tag).warn(message)
    }
}
