/*
 * Holds the paged image-list state for a Mavericks screen. update folds each request result into
 * the accumulated images and next-page cursor, and filterImages keeps directories and image files,
 * ordered for display.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.airbnb.mvrx.Async as Resource2
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState as BaseState
import com.airbnb.mvrx.Uninitialized

data class OSSFlowState(
    val request: Resource2<Pair<List<ImageModel>, String>> = Uninitialized,
    val images: List<ImageModel> = listOf(),
    // 下一页的游标
    val nextMarker: String = "",
) : BaseState {

    fun update(
        request: Resource2<Pair<List<ImageModel>, String>>,
        loadmore: Boolean,
        savePath: String,
    ): OSSFlowState {
        // When the request holds no value, it falls back to an empty list and an empty cursor.
        val reqResult = request() ?: Pair(listOf(), "")
        val list = reqResult.first
        val cursor = reqResult.second
        // A Loading request returns an unchanged copy, so the stored request and images stay as
        // they were while loading.
        if (request is Loading) {
            return copy()
        }
        // With loadmore, the new page is appended to the existing images; otherwise it replaces
        // them.
        val inputList = if (loadmore) {
            this.images + list
        } else {
            list
        }
        return copy(
            request = request,
            images = inputList,
            nextMarker = if (cursor != nextMarker) {
                cursor
            } else {
                ""
            }
        )
    }


    /**
     * The extension check is a case-insensitive suffix match on path, so "photo.JPG" passes.
     * Directories pass regardless of extension.
     */
    fun filterImages(list: List<ImageModel>): List<ImageModel> =
        list.filter {
            val isImage =
                it.path.endsWith("jpg", true) ||
                        it.path.endsWith("png", true) ||
                        it.path.endsWith("jpeg", true) ||
                        it.path.endsWith("webp", true) ||
                        it.path.endsWith("gif", true) ||
                        it.path.endsWith("bmp", true)
                        ||
                        it.path.endsWith("heic", true) ||
                        it.path.endsWith("heif", true)
                        || it.isDir
            isImage
        }
            .run {
                // Directories come before files, and each group is ordered by createTime, newest
                // first.
                this.sortedWith(compareByDirAndTime)
            }


    companion object {
        // 比较两个 ImageModel 的优先级
        private val compareByDirAndTime = Comparator<ImageModel> { a, b ->
            when {
                // 当两者都是目录时，按照 createTime 从大到小排序
                a.isDir && b.isDir -> b.createTime.compareTo(a.createTime)
                // 当 a 是目录而 b 不是目录时，a 优先
                a.isDir && !b.isDir -> -1
                // 当 a 不是目录而 b 是目录时，b 优先
                !a.isDir && b.isDir -> 1
                // 当两者都不是目录时，按照 createTime 从大到小排序
                else -> b.createTime.compareTo(a.createTime)
            }
        }

    }
}
