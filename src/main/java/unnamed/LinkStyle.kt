/*
 * Four link formats, each pairing a display label with a string id.
 */
package unnamed

enum class LinkStyle(val displayName: String, val id: String) {
    URL("URL", "link_style_url"),
    MARKDOWN("MarkDown", "link_style_markdown"),
    HTML("HTML", "link_style_html"),
    BBCODE("BBCode", "link_style_bbcode")
}
