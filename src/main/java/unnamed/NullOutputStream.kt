/*
 * Discards every written byte; inherited array writes also route through write(Int).
 */
package unnamed

import java.io.OutputStream

class NullOutputStream : OutputStream() {
    override fun write(b: Int) {
        // drop
    }
}
