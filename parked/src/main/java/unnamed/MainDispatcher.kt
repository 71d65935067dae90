/*
 * Gives main dispatchers a readable name: toString compares this instance by identity with
 * Dispatchers.Main and its immediate variant, falling back to the type name plus an identity
 * string.
 */
package unnamed

abstract class MainDispatcher : Dispatcher() {

    fun dispatcherName(): String? {
        val main = Dispatchers.Main
        if (this === main) return "Dispatchers.Main"

        // The main dispatcher may not support an immediate variant
        val immediate = try {
            main.getImmediate()
        } catch (t: UnsupportedOperationException) {
            null
        }
        if (this === immediate) {
            return "Dispatchers.Main.immediate"
        }

        return null
    }

    abstract fun getImmediate(): MainDispatcher

    override fun toString(): String {
        return dispatcherName() ?: (ObjectUtils.typeName(this) + '@' + ObjectUtils.identityString(this))
    }
}
