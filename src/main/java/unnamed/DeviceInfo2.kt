package unnamed

/**
 * Read once at load, so later changes in available processors are not seen.
 */
@JvmField
val processorCount: Int = Runtime.getRuntime().availableProcessors()

fun getSystemProperty(propertyName: String): String? {
    // a security manager may deny access to the property
    try {
        return System.getProperty(propertyName)
    } catch (e: SecurityException) {
        return null
    }
}

fun getProcessorCountValue(): Int {
    return processorCount
}
