/*
 * Gives every tab editing on and upload off, passes the clouds of tabs not labelled with the
 * default cloud's endpoint to FolderUploader, and then dispatches a change event for editTab.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

class FolderUploadTransform(
    val editTab: EditTab
) : ArityLambda<FeedState>(1), Transformer2<FeedState, FeedState> {
    override fun invoke(input: FeedState): FeedState {
        val tabs = input.editTabs().map { tab ->
            if (tab.state().label() == editTab.state().label()) {
                tab.normalize(
                    editingEnabled = true,
                    uploadEnabled = false
                )
            } else {
                tab.normalize(
                    editingEnabled = true,
                    uploadEnabled = false
                )
            }
        }
        // Clouds of the tabs whose label differs from the default cloud's endpoint
        val removedTabs = tabs.filter { item ->
            item.state().label() != XbtcCloud.defaultConfig().endpoint()
        }.map { item ->
            item.cloud()
        }

        // The clouds come from the normalized list, so FolderUploader sees the tabs as they are
        // after normalize.
        FolderUploader.prepare(removedTabs)
        TabEventDispatcher.dispatch(
            TabChangedEvent(editTab.id(), 4L)
        )

        // Only editTabs is replaced. Every other field comes from input through copy.
        return input.copy(editTabs = tabs)
    }
}
