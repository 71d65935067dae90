/*
 * Returns the name of whatever the wrapped ValueCheck resolves to, freshly on each call.
 */
package unnamed

internal class ValueNameProvider(
    private val value: ValueCheck
) : Function0<String> {
    override fun invoke(): String {
        return value.resolve().name
    }
}
