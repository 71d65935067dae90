/*
 * Turns a fragment into a no-argument callback that refreshes that fragment when it is invoked.
 */
package unnamed

internal class DeferredRefreshAction(private val fragment: ImageUploadFragment) : Function0<Unit> {
    override fun invoke() {
        refresh()
    }

    private fun refresh() {
        ImageUploadFragment.refresh(fragment)
    }
}
