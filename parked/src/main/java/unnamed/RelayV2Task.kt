/*
 * Lets the held fragment's relayV2 run where a no-argument function is expected.
 */
package unnamed

class RelayV2Task(
    val fragment: ImageUploadFragment
) : Function0<Unit> {

    override fun invoke() {
        relay()
    }

    fun relay() {
        ImageUploadFragment.relayV2(fragment)
    }
}
