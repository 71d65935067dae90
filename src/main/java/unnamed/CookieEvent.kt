package unnamed

/**
 * The coding.net login cookie and XSRF token the web page picked up after a login, for the
 * configuration keyed by [key].
 */
data class CookieEvent(val key: String, val cookie: String, val token: String)
