/*
 * Starts a background collection of images along the flow rooted at the tree content's root id. It
 * then pushes the collected result into both the view model and the state.
 */
package unnamed

import com.quaravex.prinevex.model.GithubTreeContent
import com.quaravex.prinevex.persistence.GithubConfiguration

class HistoryLoadAction(
    private val viewModel: FlowGithubViewModel,
    private val content: GithubTreeContent,
    private val text: String,
    private val configuration: GithubConfiguration,
    private val linkStyle: LinkStyle
) : (FlowGithubState) -> Unit {
    /**
     * The state argument is not read; the completion callback works on the current state it is
     * handed instead.
     */
    override fun invoke(state: FlowGithubState) {
        Launcher.launch(
            viewModel,
            ImageListCollector(GithubTreeFlows.flow(content.rootId), text, viewModel, configuration, linkStyle)
        ) { current, result ->
            viewModel.updateFlow(result, false)
            // The returned copy carries the result as its history flow.
            current.withHistoryFlow(result)
        }
    }

}
