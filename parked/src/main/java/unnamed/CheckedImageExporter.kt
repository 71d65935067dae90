/*
 * Copies the feed's checked images to the clipboard as text, each formatted by the default link
 * formatter in the configured style.
 */
package unnamed

/**
 * 图片历史页导出选中图片 Effect Handler。
 *
 * 输入：
 *   - linkStyle：用于格式化导出内容的链接样式
 *
 * 输出：
 *   - 将选中的图片格式化为文本后交给 copyToClipboard
 */
class CheckedImageExporter(
    private val linkStyle: LinkStyle
) : (CollectFeedState) -> Unit {
    override fun invoke(state: CollectFeedState) = exportChecked(state)

    fun exportChecked(state: CollectFeedState) {
        val selectedImages = state.images.filter { it.isChecked }

        // Entries are separated by a blank line, and with nothing checked an empty string is
        // copied.
        val text = selectedImages.map {
            LinkFormatter.default.format(
                id = it.id,
                path = it.path,
                filename = it.name,
                url = it.url,
                style = linkStyle
            )
        }.joinToString(separator = "\n\n")
        copyToClipboard(text)
    }
}
