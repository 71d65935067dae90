package unnamed

// Runs the block and pairs its result with the elapsed time in milliseconds.
fun <T> measureInMillis(block: () -> T): Pair<T, Double> {
    val clock = NanoClock
    val start = clock.nanoTime()
    // A throwing block propagates and yields no duration.
    val result = block()
    val end = clock.nanoTime()
    // Dividing by 1e6 keeps fractions: 2,500,000 ns gives 2.5 ms.
    return Pair(result, (end - start) / 1e6)
}

fun<T> measureWithDuration(block: () -> T): Pair<T, Double> {
    val (result, duration) = measureInMillis(block)
    return Pair<T, Double>(result, duration)
}

fun measure(block: () -> Unit): Double {
    val (_, duration) = measureWithDuration(block)
    return duration
}
