/*
 * Supplies each calling thread its own ThreadLocalRandom instead of one shared Random.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomProvider : RandomProvider() {
    override fun random(): Random = ThreadLocalRandom.current()
}
