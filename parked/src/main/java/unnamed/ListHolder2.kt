package unnamed

/**
 * Activity is reported by isActive itself, not derived from list here.
 */
interface ListHolder2{
    fun getList():SelfList
    fun isActive():Boolean
}
