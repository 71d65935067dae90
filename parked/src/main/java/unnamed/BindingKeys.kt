/*
 * Builds a colon-joined key from the class name, the type qualifier's value (empty when null) and
 * the scope qualifier.
 */
package unnamed

object BindingKeys {
    @JvmStatic
    fun key(clazz: ValueCheck<*>, typeQualifier: ValueProvider?, scopeQualifier: ValueProvider?): String {
        val typeTag = typeQualifier?.value ?: ""
        return ClassNames.name(clazz) + ":" + typeTag + ":" + scopeQualifier
    }
}
