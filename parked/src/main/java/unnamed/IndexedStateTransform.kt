/*
 * Builds a transformer whose resulting state's dirs are Indexer.slice of a ListUtils.copyOf of the
 * input dirs, given from and to.
 */
package unnamed

fun IndexedStateTransform(from: Int, to: Int): Transformer2<CollectDirState, CollectDirState> {
    return fun(state: CollectDirState): CollectDirState {
        return state.copy(dirs = Indexer.slice(ListUtils.copyOf(state.dirs), from, to))
    }
}
