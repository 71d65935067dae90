package unnamed

/**
 * Stateless; every decode call uses the same fixed key literal.
 */
class SessionGuard {
    // "0" and empty values pass through unchanged; anything else is decoded
    fun decodeIfNeeded(text: String): String = if (Texts.sameText(text, "0") || text.isEmpty()) text else Ciphers.decode("H5Cz&A4TN9[jh9X^", text)
}
