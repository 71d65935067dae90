/*
 * Turns each upstream page number into one page of collect directories: it reads the total row
 * count and a 10-row slice from the DAO, converts each row, and emits the list downstream paired
 * with a PageInfo that says whether more rows remain.
 */
package unnamed

import com.quaravex.prinevex.model.CollectDir
import com.quaravex.prinevex.persistence.sqlitedb.DBCollectDir
import kotlinx.coroutines.flow.FlowCollector

internal class CollectDirMapCollector<T>(
    private val collector: FlowCollector<Pair<List<CollectDir>, PageInfo>>,
    private val viewModel: CollectDirViewModel,
    private val collectPage: CollectPageImpl<Pair<List<CollectDir>, PageInfo>>,
) :
    FlowCollector<T> {
    suspend override fun emit(value: T) {
        // Any value that is not a Number fails here with a ClassCastException.
        val page = (value as Number).toInt()
        val collectDirSize = viewModel.collectController.collectDirDao.getCollectDirSize()

        val pagedCollectDir: Iterable<DBCollectDir> =
            viewModel.collectController.collectDirDao.getPagedCollectDir(page, 10)

        // Same initial capacity as Iterable.map uses
        val capacity = if (pagedCollectDir is Collection<*>) pagedCollectDir.size else 10
        val collectDirs = ArrayList<CollectDir>(capacity)
        val iterator = pagedCollectDir.iterator()
        while (iterator.hasNext()) {
            val dir = iterator.next()
            collectDirs.add(CollectDir.Companion.from(dir))
        }
        // More pages remain while the loaded count is below the total
        val pageInfo = collectPage.pageInfo.copy(
            (page + 1) * collectPage.pageInfo.pageSize < collectDirSize,
            10,
            page
        )
        // For example, with 25 rows and a pageSize of 10, page 1 checks 20 < 25 and reports more
        // rows, while page 2 checks 30 < 25 and reports none.
        val result = Pair<List<CollectDir>, PageInfo>(collectDirs, pageInfo)
        collector.emit(result)
    }
}
