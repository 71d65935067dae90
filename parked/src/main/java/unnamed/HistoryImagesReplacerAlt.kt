package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

/** Replaces the image list of the state, keeping the other fields. */
internal class HistoryImagesReplacerAlt(
    private val images: List<ImageModel>,
) : Function1<HistoryState, HistoryState> {
    /**
     * Any images already in the state are discarded, not merged; passing an empty list clears
     * them.
     */
    override fun invoke(state: HistoryState): HistoryState =
        state.copy(images = images)
}
