package unnamed

/**
 * A utility class for checking the parallelism level.
 */
object ParallelismChecks {

    @JvmStatic
    public fun checkParallelism(parallelism: Int) {
        // Zero or negative values throw IllegalArgumentException.
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
