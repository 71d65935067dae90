/*
 * Swaps each model whose task equals the defaults' task for a dragging copy of the defaults, and
 * clears dragging on every other model.
 */
package unnamed

internal class PreuploadDefaultsTransform(private val defaults: PreuploadModel) :
    (PreuploadState) -> PreuploadState {
    override fun invoke(state: PreuploadState): PreuploadState {
        return state.copy(
            models = state.models.map { model ->
                if (defaults.task == model.task) {
                    // The matched model's own field values are discarded, and the copy carries
                    // only the defaults' values.
                    defaults.copy(
                        isDragging = true
                    )
                } else {
                    model.copy(
                        isDragging = false,
                    )
                }
            }
        )
    }
}
