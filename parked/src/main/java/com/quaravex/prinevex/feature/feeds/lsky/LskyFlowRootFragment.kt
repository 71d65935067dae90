package com.quaravex.prinevex.feature.feeds.lsky

import unnamed.ModelAdapter
import unnamed.platformOf

// The lines of LskyFlowRootFragment not in the build: the row's image tap (ImageItemModel has no onImageClick), the
// presenters (setPresenters/mPresenters), the Epoxy adapter's scroll listener (ModelAdapter/scrollListener) and the
// platform-name reload (MainViewModel.liveMessage, platformOf) are defined nowhere.
class LskyFlowRootFragment : BaseListFragment() {

    override fun createController(): BaseEpoxyController {
        return epoxyController(viewModel) { state ->
            state.images.forEach { model ->
                if (!model.isDir()) {
                    item.onImageClick(recyclerView().throttleClick {
                        openImage(model.id)
                    })
                }
            }
        }
    }

    private fun onPlatformChange(name: String) {
        // Reloads only when the name maps to this fragment's platform.
        if (platformOf(name) == args.platform) {
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel.liveMessage.observe(this) { onPlatformChange(it.first) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setPresenters(viewModel.mPresenters)
    }

    override fun initViews(rootView: View) {
        recyclerView().run {
            (adapter as? ModelAdapter)?.let { scrollListener(it).also(::addOnScrollListener) }
        }
    }
}
