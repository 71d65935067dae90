/*
 * Function object returning a copy of the state without any image whose id is in ids.
 */
package unnamed

class RemoveImagesByIdLambda(
    private val ids: Array<String>,
) : (ImageFragmentState) -> ImageFragmentState {
    override fun invoke(state: ImageFragmentState): ImageFragmentState {
        // Working on a copy leaves the incoming state's list untouched.
        val newList = state.images.toMutableList()
        // An empty ids array keeps every image.
        newList.removeAll { image -> image.id in ids }
        return state.copy(images = newList)
    }
}
