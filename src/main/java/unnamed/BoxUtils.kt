package unnamed

// Long and Int are boxed through their constructors, so each call yields a new instance.
fun Long.boxLong() = java.lang.Long(this)
fun Int.boxInt() = java.lang.Integer(this)
/**
 * valueOf returns the shared TRUE or FALSE instance, never a new one.
 */
fun Boolean.boxBoolean() = java.lang.Boolean.valueOf(this)
