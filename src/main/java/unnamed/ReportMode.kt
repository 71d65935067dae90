/*
 * Three report modes; fromString needs an exact, case-sensitive name and falls back to ALWAYS for
 * null or unknown input.
 */
package unnamed

enum class ReportMode {
    ALWAYS, UNHANDLED_ONLY, NEVER;

    companion object {
        fun fromString(value: String?): ReportMode = values().find { it.name == value } ?: ALWAYS
    }
}
