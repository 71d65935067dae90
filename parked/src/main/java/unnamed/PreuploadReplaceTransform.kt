/*
 * Returns a state where each model whose task id equals the defaults' task id becomes defaults;
 * others stay unchanged.
 */
package unnamed

internal class PreuploadReplaceTransform(private val defaults: PreuploadModel) :
    (PreuploadState) -> PreuploadState {
    override fun invoke(state: PreuploadState): PreuploadState =
        state.copy(
            models = state.models.map { model ->
                if (model.task.id == defaults.task.id) defaults else model
            }
        )
}
