package unnamed

/**
 * Asks the main screen to open the coding.net login page of team [domain]; [token] keys the
 * cookie the web page hands back.
 */
data class OpenLoginEvent(val domain: String, val token: String)
