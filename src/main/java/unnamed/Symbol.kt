/*
 * Named token whose toString wraps the name in angle brackets, so "done" prints "<done>".
 */
package unnamed

class Symbol(val symbol: String) {

    override fun toString(): String {
        return "<$symbol>"
    }
}
