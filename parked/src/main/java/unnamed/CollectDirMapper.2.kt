package unnamed

import com.quaravex.prinevex.model.CollectDir

/**
 * If no entry has dir's id, dir is not added; entries only lose their selection.
 */
fun CollectDirMapper(dir: CollectDir): Transformer2<CollectDirState, CollectDirState> {
    return fun(state: CollectDirState): CollectDirState {
        return state.copy(
            dirs = state.dirs.map { d ->
                // The entry with the same id is replaced by dir; every entry is copied unselected
                if (DirMatcher.sameId(dir.id, d.id)) dir.copy(selected = false) else d.copy(selected = false)
            }
        )
    }
}
