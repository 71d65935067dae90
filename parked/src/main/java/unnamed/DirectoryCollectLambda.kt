/*
 * Acts as a reducer: each call hands the directory-and-cursor resource and the fixed add-to-dir
 * flag to the view model, then returns the state reduced from both.
 */
package unnamed

import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.Cursor

class DirectoryCollectLambda(private val viewModel: CollectDirViewModel, private val isAddToDir: Boolean) :
    (CollectDirState, Resource<Pair<List<CollectDir>, Cursor>>) -> CollectDirState {
    override fun invoke(
        state: CollectDirState,
        resource: Resource<Pair<List<CollectDir>, Cursor>>
    ): CollectDirState {
        // This side effect runs on every invocation, before the reduction.
        viewModel.isAddToDir(resource, isAddToDir)
        return state.reduce(resource, isAddToDir)
    }
}
