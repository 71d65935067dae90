package unnamed

/**
 * Value check
 */
interface ValueCheck<T>: CheckBase {

    /**
     * Tag name
     */
    fun tag(): String

    /**
     * Get true if value is valid
     */
    fun check(value: T): Boolean

    /**
     * Get message for a value that is not valid
     */
    fun errorMessage(): String
}
