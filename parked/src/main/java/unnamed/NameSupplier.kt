/*
 * Acts as a String-returning function that yields the name from valueCheck.asValue().
 */
package unnamed

public class NameSupplier(public final val valueCheck: ValueCheck) : () -> String {

    /**
     * Calls asValue() again on each call; nothing is cached.
     */
    public override operator fun invoke(): String = valueCheck.asValue().name
}
