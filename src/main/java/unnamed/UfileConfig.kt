/*
 * Supplies a url string and a secure flag, and a clear operation.
 */
package unnamed

interface UfileConfig {

    val url: String

    val secure: Boolean

    fun clear()
}
