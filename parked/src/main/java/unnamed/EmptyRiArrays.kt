/*
 * Holds one shared zero-length array of unit result handlers.
 */
package unnamed

public class EmptyRiArrays {
  companion object  {
    @JvmField
    val emptyHandlers: Array<ResultHandler<KotlinUnit>> = emptyArray()

  }
}
