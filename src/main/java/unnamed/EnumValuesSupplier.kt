/*
 * Supplies every LinkStyle constant, as a new array on each call.
 */
package unnamed

object EnumValuesSupplier :
    Function0<Array<LinkStyle>> {
    override fun invoke(): Array<LinkStyle> = LinkStyle.values()
}
