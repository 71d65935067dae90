/*
 * Holds notify and sessions endpoint URLs, both defaulting to Bugsnag's public hosts.
 */
package unnamed

class EndpointConfig(
    val notify: String = "https://notify.bugsnag.com",
    val sessions: String = "https://sessions.bugsnag.com"
)
