/*
 * Exposes chain(), which returns another Chainable or null.
 */
package unnamed

interface Chainable {
    fun chain(): Chainable?
}
