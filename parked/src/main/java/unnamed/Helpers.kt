/*
 * Stateless helpers that each wrap a JDK or Kotlin call, plus the default lock mode and value
 * provider.
 */
package unnamed

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object Helpers {
    fun formatException(e: Exception): String {
        // Frames are kept only until the first sun.reflect class, and each one goes on its own
        // tab-indented line.
        return e.toString() + "\n\t" +
               e.stackTrace
                   .takeWhile { !it.className.startsWith("sun.reflect") }
                   .joinToString(separator = "\n\t")
    }

    /**
     * Holds lock's monitor for the whole block and returns its result.
     */
    fun <R> lockedCall(lock: Any, block: () -> R): R =
        synchronized(lock) { block() }

    fun <K, V> hashMap(): MutableMap<K, V> = ConcurrentHashMap()
    fun className(clazz: KClass<*>): String = clazz.java.name

    fun randomId(): String = UUID.randomUUID().toString()

    fun lockMode(): LockMode = LockMode.SYNCHRONIZED
    fun provider(): ValueProvider = ValueProviders.provider
}
