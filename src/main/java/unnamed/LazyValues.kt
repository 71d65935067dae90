package unnamed

// lazy(NONE): the value is built on first read, on the thread that reads it.
fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun <T> asyncTask(initializer: () -> T): Lazy<T> = lazyValue(initializer)
