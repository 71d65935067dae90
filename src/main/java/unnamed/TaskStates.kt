package unnamed

/**
 * Converts milliseconds to nanoseconds: non-positive values give 0,
 * values that would overflow give [Long.MAX_VALUE].
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun Long.millisToNanos(): Long = if (this <= 0) 0L
    else if (this >= (Long.MAX_VALUE / 1_000_000L)) Long.MAX_VALUE
    else this * 1_000_000L

/**
 * Returns the same shared instance on every call.
 */
internal fun removedTask(): Symbol = REMOVED_TASK

internal fun closedEmpty(): Symbol = CLOSED_EMPTY

/**
 * JvmField makes this a plain static field with no getter.
 */
@JvmField
internal val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

@JvmField
internal val REMOVED_TASK = Symbol("REMOVED_TASK")
