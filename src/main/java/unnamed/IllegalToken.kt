package unnamed

/** A token that can't go into an HTTP header (blank, or with control or non-ASCII characters); written from GithubConfigureDialog's call. */
fun isIllegalToken(token: String): Boolean = token.isBlank() || token.any { it < ' ' || it > '~' }
