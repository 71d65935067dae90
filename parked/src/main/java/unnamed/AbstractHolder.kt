/*
 * Abstract subclass of BaseHolder that adds only an empty companion object.
 */
package unnamed

abstract class AbstractHolder:BaseHolder() {

    companion object
}
