package unnamed

// Copies the state with the flag applied to every directory.
class CollectDirMapper(val flag: Boolean) : (CollectDirState) -> CollectDirState {
    override fun invoke(state: CollectDirState): CollectDirState {
        // Only dirs is replaced; every other field of the state is kept as is.
        return state.copy(dirs = state.dirs.map {
            it.copy(isAddingChild = flag)
        })
    }
}
