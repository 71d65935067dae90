/*
 * Declares a single-method contract for code that acts on a RequestContext2 and returns nothing.
 */
package unnamed

public interface ItemHandler {
    fun handle(context: RequestContext2)
}
