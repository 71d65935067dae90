/*
 * For each checked image that is not a directory, formats a link in linkStyle, joins the links
 * with blank lines, and passes the text to shareText.
 */
package unnamed

class CheckedImageExporter(private val linkStyle: LinkStyle) : Function1<SmmsState, Unit> {
    override fun invoke(p1: SmmsState) {
        p1.images.filter { it.isChecked && !it.isDir }.map {
            LinkFormatter.formatLink(it.id, it.path, it.name, it.url, linkStyle)
        }.join("\n\n").shareText()
    }
}
