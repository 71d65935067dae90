/*
 * Both factory methods build a Key from the name in the same way.
 */
package unnamed

object KeyFactory2 {

    fun create(name: String): Key {
        return Key(name)
    }

    fun createNamed(name: String): Key {
        return Key(name)
    }
}
