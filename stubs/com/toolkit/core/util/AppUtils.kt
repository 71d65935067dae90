// Replaces the maker's unpublished com.toolkit.core library: clipboard copy and toasts.
package com.toolkit.core.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.toolkit.core.utils.applicationContext

object AppUtils {
    /** Puts [text] on the clipboard as plain text. */
    fun copyText(text: String) {
        val clipboard = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** Shows [text] in a short toast on [context]. */
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
