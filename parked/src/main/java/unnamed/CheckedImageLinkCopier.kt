/*
 * Formats each checked non-directory image as a link in the configured style and copies them,
 * separated by blank lines, to the clipboard.
 */
package unnamed

class CheckedImageLinkCopier(
    private val linkStyle: LinkStyle,
) {
    operator fun invoke(state: HelloImgState) {
        val content = state.images
            .filter { it.isChecked && it.isDir.not() }
            .joinToString("\n\n") { image ->
                LinkFormatter.format(
                    id = image.id,
                    formattedTime = image.path,
                    fileName = image.name,
                    imageUrl = image.url,
                    linkStyle = linkStyle,
                )
            }
        // Called even when nothing is checked, and then with empty text.
        copyToClipboard(content)
    }
}
