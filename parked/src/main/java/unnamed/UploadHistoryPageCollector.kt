/*
 * Turns each page index sent into it into a page of image models read from the history DAO, with
 * links resolved per row, and passes them downstream with paging info whose hasMore flag compares
 * loaded items against the DAO's total count.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import kotlinx.coroutines.flow.FlowCollector

// Maps a page index to the images of that page and the updated paging info.
class UploadHistoryPageCollector<T>(
    private val collector: FlowCollector<T>,
    private val viewModel: UploadHistoryViewModel,
    private val state: ImageFragmentState,
    private val page: Int,
    private val style: LinkStyle,
    private val flag: Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The incoming value must be a Number, or this cast throws.
        val offset = (value as Number).toInt()
        val totalCount = viewModel.historyDao.getUploadSuccessCount()
        val pageSize = state.paging.pageSize
        viewModel.stateHolder.log("preload ---> will load page $offset(start from 0), db total size = $totalCount, loaded size = ${offset * pageSize}")
        val dbPage = viewModel.historyDao.getUploadSuccessPage(offset, page)
        val items = ArrayList<ImageModel>(dbPage.size)
        for (dbImage: DBImage in dbPage) {
            // An empty stored name falls back to PathUtils.defaultName of the path.
            val name = if (dbImage.name.length > 0) dbImage.name else PathUtils.defaultName(dbImage.path)
            items.add(ImageModel.create(dbImage, LinkResolver.resolve(dbImage.id, dbImage.path, name, dbImage.url, style), flag))
        }
        // Example: offset 2 with pageSize 20 gives 60; if the total count is 60, hasMore is false.
        val itemCount = (offset + 1) * state.paging.pageSize
        val hasMore = itemCount < totalCount
        collector.emit(buildPair(items, state.paging.copy(hasMore, page, offset)) as T)
    }
}
