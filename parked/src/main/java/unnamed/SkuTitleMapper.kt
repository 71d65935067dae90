/*
 * Singleton function object that maps each SkuItem to its title, returned as CharSequence.
 */
package unnamed

internal object SkuTitleMapper : (SkuItem) -> CharSequence {
    override fun invoke(sku: SkuItem): CharSequence = sku.title
}
