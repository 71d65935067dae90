// Replaces the maker's unpublished com.toolkit.core library: a short toast without a context at hand.
package com.toolkit.core.utils

import android.widget.Toast

object ToastUtils {
    /** Shows [text] in a short toast on the application's context. */
    fun toast(text: String) {
        Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
