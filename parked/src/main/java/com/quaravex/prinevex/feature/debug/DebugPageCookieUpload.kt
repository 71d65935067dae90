package com.quaravex.prinevex.feature.debug

suspend fun DebugPage.uploadCookieHolder() {
    // The holder is looked up from this page on every call, not cached.
    val pg = DebugPage.getCookieHolderOf(this)
    // Only the first argument is given; the remaining ones keep their defaults.
    pg.upload("")
}
