/*
 * Builds one link for each checked image that is not a directory, in the given style, joins the
 * links with blank lines between them and copies the text to the clipboard.
 */
package unnamed

import unnamed.TemplateFormatter as LinkFormatter

class ExportCheckedImagesHandler(val style: LinkStyle) :
    (OSSFlowState) -> Unit by { state ->
        val linkText = state.images.filter { it.isChecked && !it.isDir }.map {
            LinkFormatter.buildLink(
                it.id, it.path, it.name, it.url,
                style
            )
        }.joinToString(separator = "\n\n")
        linkText.copyToClipboard()
    }
