/*
 * Handles unbinding of a loading item, choosing by a flag fixed at construction between revealing
 * content and showing the view.
 */
package unnamed

class ConditionalInvoker<T : Change<*>, V>(
    private val isLoading: Boolean,
    private val stateLayout: StateLayout,
    private val position: Int,
    private val fragment: ImageListFragment
) :OnModelUnboundListener2<VerticalLoadingViewModel, LoadingView> {
    override fun onModelUnbound(model: VerticalLoadingViewModel, view: LoadingView, position: Int) {
        if (isLoading) {
            stateLayout.showContent()
            // Uses the position captured at construction, not the callback's position parameter.
            fragment.bindItem(this.position)
            view.hideLoading()
        } else {
            view.show()
        }
    }

}
