package unnamed

import java.util.ArrayList

open class DefinitionParameters(val values: List<Any?> = ArrayList()) {

    override fun toString(): String {
        // Output looks like DefinitionParameters[1, a].
        return "DefinitionParameters${values.toList()}"
    }

    // First value accepted by the check; null values are skipped.
    fun <T> get(clazz: ValueCheck<*>): T? {
        values.forEach {
            if (clazz.matches(it) && it != null) {
                // Unchecked cast: a wrong T fails later, at the caller.
                return it as T
            }
        }
        return null
    }

    companion object
}
