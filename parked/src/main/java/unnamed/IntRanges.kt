/*
 * Declares a count up to a bound and a size over integer ranges. The companion is itself an
 * instance that delegates both to a full range from RangeFactory.
 */
package unnamed

import java.io.Serializable

abstract class IntRanges {
  abstract fun countUntil(until: Int): Int
  
  abstract val size: Int
  
  companion object Empty : IntRanges(), Serializable {
    private val ALL: IntRanges = RangeFactory.fullRange()

    // Serialized through a proxy that resolves back to this shared instance
    private fun writeReplace(): Any = Serialized
    
    override fun countUntil(until: Int): Int = ALL.countUntil(until)
    
    override val size: Int
      get() = ALL.size
      
    private object Serialized : Serializable {
      private const val serialVersionUID: Long = 0
      /**
       * Deserialization returns the companion, so the single shared instance is kept.
       */
      private fun readResolve(): Any = IntRanges
    }
  }
}
