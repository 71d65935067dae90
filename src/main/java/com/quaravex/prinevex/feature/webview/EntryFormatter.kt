/*
 * Formats a map entry as key=value text, so key "a" with value "1" yields "a=1".
 */
package com.quaravex.prinevex.feature.webview

object EntryFormatter : Function1<Map.Entry<String, String>, CharSequence> {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        return "${entry.key}=${entry.value}"
    }
}
