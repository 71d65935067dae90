/*
 * Turns the flow state into clipboard text. Each checked image that is not a directory becomes one
 * link in the configured style, and the links are joined in list order.
 */
package unnamed

/**
 * 把选中且不是目录的图片按 [linkStyle] 生成链接，以空行分隔后复制到剪贴板。
 */
class CheckedImageExport(private val linkStyle :LinkStyle):(LskyFlowState) -> Unit {
    override fun invoke(
        state: LskyFlowState,
    ) {
        val checkedImages = state.images.filter { it.isChecked && !it.isDir }
        val links = checkedImages.map { image ->
            LinkFormatter.format(
                id = image.id,
                path = image.path,
                fileName = image.name,
                url = image.url,
                style = linkStyle
            )
        }

        // Using "\n\n" as the separator leaves one blank line between consecutive links.
        CommonUtils.copyToClipboard(
           text =  CommonUtils.join(links, "\n\n")
        )
    }
}
