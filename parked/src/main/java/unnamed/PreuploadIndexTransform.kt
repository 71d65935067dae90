/*
 * Clears dragging on every model, substitutes the defaults model wherever its task equals the
 * model's task, then renumbers each model by list position.
 */
package unnamed

internal class PreuploadIndexTransform(
    private val defaults: PreuploadModel,
    private val baseId: Long,
) :
    (PreuploadState) -> PreuploadState {
    override fun invoke(state: PreuploadState): PreuploadState {
        // With baseId 500, three models get index 1, 2, 3 and task ids 500, 600, 700.
        val updated = state.models.map { model ->
            if (defaults.task == model.task) {
                defaults.copy(
                    isDragging = false,
                )
            } else {
                model.copy(
                    isDragging = false,
                )
            }
        }.mapIndexed { index, model ->
            model.copy(
                index = index + 1,
                task = model.task.copy(id = baseId + (index * 100)),
            )
        }
        return state.copy(
            models = updated
        )
    }
}
