/*
 * A qk1 subclass holding a mutable map from string keys to Handler2 values.
 */
package unnamed

class NamedRegistry : qk1() {
    val handlers = mutableMapOf<String, Handler2>()
    
}
