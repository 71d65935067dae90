/*
 * Turns the checked images of an upload history state into links in the given style and exports
 * them together as one text.
 */
package unnamed

class CheckedImagesExporter(val linkStyle: LinkStyle) : Function1<UploadHistoryState, Unit> {
    override fun invoke(state: UploadHistoryState): Unit {
        // Filtering keeps list order, so the links follow the order of the images.
        val checked = state.images.filter { img -> img.isChecked }
        val links: List<String> = checked.map { img ->
            format(
                fileType = img.id,
                filePath = img.path,
                fileName = img.name,
                imageLink = img.url,
                linkStyle = linkStyle
            )
        }
        // Links of the checked images, separated by blank lines
        exportText(links.join("\n\n"))
    }
}
