package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import unnamed.SmmsViewModel2 as SmmsViewModel
import unnamed.TemplateFormatter as LinkFormatter
import unnamed.LinkStyle as LinkFormat

/**
 * Builds the block that loads one page of uploaded images for [SmmsViewModel]
 * and returns them together with the page number that was loaded.
 */
internal fun SmmsViewModel.loadDataBlock(
    loadMore: Boolean,
    pagingState: PagingState,
    linkFormat: LinkFormat
): suspend () -> Pair<List<ImageModel>, Int> = {
    // The page count is not known yet: fetch the first page to learn it.
    if (pagingState.totalPages == 0) {
        // Only the page count comes from this request; its result state is ignored.
        val (firstResponse, _) = api.getHistory(1)
        // A missing response records 0 pages.
        setTotalPages(firstResponse?.totalPages ?: 0)
    }
    val page = if (loadMore) pagingState.currentPage - 1 else pagingState.totalPages
    val (response, state) = api.getHistory(page)
    if (!state.isSuccess || response == null) {
        // A failed call or null response aborts the whole load, so no partial page is returned.
        throw IllegalAccessException(state.msg)
    }
    val images = response.bodyData.map { image ->
        val link = LinkFormatter.buildLink(
            image.hash ?: "",
            image.storename ?: "",
            image.filename ?: "",
            image.url ?: "",
            linkFormat
        )
        // Each image becomes a model with its formatted link; the page is then sorted newest
        // first.
        ImageModel.fromSmms(image, link)
    }.sortedByDescending { it.createTime }
    images to page
}
