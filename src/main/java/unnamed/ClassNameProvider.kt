/*
 * Wraps a class reference as a function returning its JVM class name.
 */
package unnamed

import kotlin.reflect.KClass

internal class ClassNameProvider(private val kClass: KClass<*>): () -> String {
    override fun invoke(): String {
        // Nested classes come back in binary form, joined with a dollar sign.
        return kClass.java.name
    }
}
