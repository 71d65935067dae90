/*
 * Stateless UfileConfig with label "unknown" that is always available and whose refresh does
 * nothing.
 */
package unnamed

object UnknownStatus : UfileConfig {

    override val label: String
        get() = "unknown"

    override val isAvailable: Boolean
        get() = true

    override fun refresh() {
    }
}
