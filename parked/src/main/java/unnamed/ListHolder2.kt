package unnamed

/**
 * Emptiness is reported by isEmpty itself, not derived from list here.
 */
interface ListHolder2{
    val list:SelfList
    fun isEmpty():Boolean
}
