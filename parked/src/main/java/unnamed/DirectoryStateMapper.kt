package unnamed

import com.quaravex.prinevex.model.CollectDir

// Marks the directory whose path matches the given one as selected and clears the flag on all others.
class DirectoryStateMapper(private val dir: CollectDir) : (CollectDirState) -> CollectDirState {
    override fun invoke(state: CollectDirState): CollectDirState =
        state.copy(dirs = state.dirs.map { newState ->
            if (dir.path == newState.path)
                // The entry becomes a copy of dir, not of itself. Every entry sharing the path
                // gets selected.
                dir.copy(isAddDir = true)
            else
                newState.copy(isAddDir = false)
        })
}
