/*
 * Reads the directories at two page positions from the database, writes both back with their
 * createTime values exchanged in one update call, then dispatches IndexedStateTransform with the
 * same indices.
 */
package unnamed

/**
 * 交换两个目录的 createTime。
 */
internal class DirSwapTransform(
    private val indexA: Int,
    private val indexB: Int,
    private val viewModel: CollectDirViewModel
) : (CollectPage) -> Unit {
    override fun invoke(state: CollectPage) {
        val a = state.pages[indexA]
        val b = state.pages[indexB]
        // If either record is missing, the swap ends with no write and no dispatch.
        val dbA = viewModel.db.dao.getCollectDir(a.id) ?: return
        val dbB = viewModel.db.dao.getCollectDir(b.id) ?: return
        val tmp = dbA.createTime
        viewModel.db.dao.updateCollectDir(
            dbA.copy(createTime = dbB.createTime),
            dbB.copy(createTime = tmp)
        )
        viewModel.dispatchAction(IndexedStateTransform(viewModel, indexA, indexB))
    }
}
