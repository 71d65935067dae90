package unnamed

/**
 * String lookups built from resource ids.
 */
object StringResources {

    /**
     * Fetches a pattern through ResourceHelper.getText, passing two fg.dpToPxFloat results, then
     * fills it with placeholder via String.format; a pattern needing more than one argument would
     * throw.
     */
    fun formatTitle(placeholder: String): String {
        return String.format(
            ResourceHelper.getText(fg.dpToPxFloat(2131820978),
                                  fg.dpToPxFloat(2131820970)),
            placeholder
        )
    }

    /**
     * A getter with no backing field, so the lookup runs again on every read and nothing is
     * cached.
     */
    val subtitle: String
        get() = ResourceHelper.getText(
            fg.dpToPxFloat(2131820978),
            fg.dpToPxFloat(2131820971)
        )

    val inputHint: String
        get() = ResourceHelper.getText(fg.dpToPxFloat(2131820978),
                                      fg.dpToPxFloat(2131820919))

    val hintDescription: String
        get() = ResourceHelper.getText(fg.dpToPxFloat(2131820978),
                                      fg.dpToPxFloat(2131820731))

    val checkButtonLabel: String
        get() = ResourceHelper.getText(fg.dpToPxFloat(2131820978),
                                      fg.dpToPxFloat(2131820574))

    /**
     * Follows the same pattern-then-format flow as formatTitle, with version as the sole argument.
     */
    fun formatVersion(version: String): String {
        return String.format(
            ResourceHelper.getText(fg.dpToPxFloat(2131820978),
                                  fg.dpToPxFloat(2131820732)),
            version
        )
    }

    val sdkVersionText: String
        get() = ResourceHelper.getText(fg.dpToPxFloat(2131820978),
                                      fg.dpToPxFloat(2131820961))

    /**
     * Unlike the entries above, this reads through ResourceLookup.getText, pairing one
     * fg.dpToPxFloat result with a fixed string literal.
     */
    val expectedCode: String
        get() = ResourceLookup.getText(
            fg.dpToPxFloat(2131820729),
            "8750138"
        )

    /**
     * Passes the same literal as expectedCode; only the first argument differs.
     */
    val validationCode: String
        get() = ResourceLookup.getText(
            fg.dpToPxFloat(2131820728),
            "8750138"
        )
}
