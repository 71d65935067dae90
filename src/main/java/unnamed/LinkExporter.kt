package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.quaravex.prinevex.feature.history.ImageModel

/** Copies the links of [images] in [linkStyle], separated by blank lines, to the clipboard. */
object LinkExporter {
    fun export(images: List<ImageModel>, linkStyle: LinkStyle) {
        val links = images.map { TemplateFormatter.buildLink(it.id, it.path, it.name, it.url, linkStyle) }
        val clipboard = appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", links.joinToString("\n\n")))
    }
}
