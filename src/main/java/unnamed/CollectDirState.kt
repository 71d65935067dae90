package unnamed

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.model.Cursor

/** The collection folders page: the folders loaded so far and the last page's request. */
data class CollectDirState(
    val dirs: List<CollectDir> = emptyList(),
    val request: Async<Pair<List<CollectDir>, Cursor>> = Uninitialized,
    val cursor: Cursor = Cursor.empty(),
) : MavericksState
