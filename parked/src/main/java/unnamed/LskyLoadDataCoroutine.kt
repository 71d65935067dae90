/*
 * Fetches one page from the view model's repository, converts it with toPageData, and passes the
 * result to the view model's execute.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class LskyLoadDataCoroutine(private val viewModel: LskyFlowViewModel, private val page: Int, private val linkStyle: LinkStyle, private val applyLink: Boolean) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Loads one page of 20 items
        val publisher = viewModel.repository.loadPage(page, 20)
        val pageData = toPageData(publisher)
        // The block carries the page number and linkStyle, while the reducer gets the view model
        // and applyLink.
        viewModel.execute(LoadPageBlock(pageData, page, linkStyle), reducer = PageReducer(viewModel, applyLink))
        return
    }
}
