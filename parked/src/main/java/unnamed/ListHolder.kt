/*
 * Wraps a SelfList for the ListHolder2 interface and always reports itself inactive.
 */
package unnamed

class ListHolder(@JvmField val list: SelfList) : ListHolder2 {
    override fun getList() = list

    override fun toString() = super.toString()

    override fun isActive() = false
}
