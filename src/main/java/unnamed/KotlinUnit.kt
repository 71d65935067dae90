package unnamed

/**
 * The default Kotlin Unit type.
 */
object KotlinUnit {
    /**
     * Matches the text printed by Kotlin's own Unit object.
     */
    override fun toString() = "kotlin.Unit"
}
