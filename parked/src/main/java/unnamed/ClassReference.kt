/*
 * Wraps a Java class along with a module name, and compares and hashes instances by their class
 * alone.
 */
package unnamed

/**
 * Supports equality and hashCode testing.
 */
public class ClassReference(override val jClass: Class<*>, public val moduleName: String) : JavaClassHolder {
    /**
     * The module name is ignored here, which keeps equality consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean = other is ClassReference &&
                jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
