/*
 * Lets the held fragment's relayW2 run where a no-argument function is expected.
 */
package unnamed

class RelayW2Task(
    val fragment: ImageUploadFragment
) : Function0<Unit> {

    override fun invoke() {
        relay()
    }

    fun relay() {
        ImageUploadFragment.relayW2(fragment)
    }
}
