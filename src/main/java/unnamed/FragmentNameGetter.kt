package unnamed

import kotlin.reflect.KClass

// Supplies the key: the JVM name of the given class.
class FragmentNameGetter(
    val wrapper: KClass<*>
) : () -> String {
    /**
     * JVM binary name, so a nested class reads as Outer$Inner, not Outer.Inner.
     */
    override fun invoke(): String {
        return wrapper.java.name
    }
}
