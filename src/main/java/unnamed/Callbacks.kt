/*
 * Holds an optional onClose callback taking T, which is null by default.
 */
package unnamed

data class Callbacks<T: Any?>(
    val onClose: Transformer2<T, KotlinUnit>? = null
)
