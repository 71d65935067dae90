/*
 * Immutable value holding a switch entry's labels, image, and checked and enabled state.
 */
package unnamed

/**
 * As a data class, its equality and copy() cover all six constructor properties, including the
 * overridden forceInvalidFlag.
 */
data class SwitchTextPreference(
    val name: String,
    val subName: String = "",
    val image: Int = 0,
    val checked: Boolean = false,
    val enable: Boolean = true,
    override val forceInvalidFlag: Long = Long.MIN_VALUE
) : StoreDefaults()
