/*
 * Returns all PlatformCatalog.ImageFormat constants, a new array per invocation.
 */
package unnamed

object ImageFormatValues : Function0<Array<PlatformCatalog.ImageFormat>> {

    override fun invoke(): Array<PlatformCatalog.ImageFormat> {
        return PlatformCatalog.ImageFormat.values()
    }
}
