/*
 * Returns all LinkStyle constants in declaration order, as a new array.
 */
package unnamed

object HistoryFilterValues : Function0<Array<LinkStyle>> {
  override fun invoke(): Array<LinkStyle> {
    return LinkStyle.values()
  }
}
