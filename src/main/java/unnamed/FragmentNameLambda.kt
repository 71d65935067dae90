package unnamed

import kotlin.reflect.KClass

/**
 * Returns the JVM name of [targetClass].
 */
class FragmentNameLambda(
    val targetClass: KClass<*>
) : () -> String {

    /**
     * Uses the Java binary name, so nested classes appear as Outer$Inner.
     */
    override fun invoke(): String = targetClass.java.name
}
