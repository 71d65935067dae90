/*
 * Callback that loads the delegate's current item URL into the holder's image view, whatever URL
 * it is given.
 */
package unnamed

class ImageUrlLoader(
    private val holder: ImageItemDelegate.ViewHolder,
    private val delegate: ImageItemDelegate
): Function1<String, Unit> {
    override fun invoke(url: String) {
        ImageLoader.load(holder.imageView, delegate.item().url)
    }
}
