/*
 * Builds a BaseEpoxyController for a fragment whose build callback reads the launcher's current
 * state and hands it to the caller's block.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.quaravex.prinevex.feature.base.BaseEpoxyController

fun <S : BaseState, A : Launcher<S>> Fragment.createEpoxyController(
    launcher: A,
    spanSizeLookup: GridLayoutManager.SpanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup(),
    block: EpoxyController.(state: S) -> Unit
): BaseEpoxyController {
    return BaseEpoxyController(spanSizeLookup) {
        // When this check fails, the block is not run for that build.
        if (t() != null && !E()) {
            withState(launcher) { state -> block(state) }
        }
    }
}
