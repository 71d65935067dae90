package unnamed

class UrlLoader (
    private val holder: ImageUploadAdapter.ImageViewHolder,
    private val adapter: ImageUploadAdapter
) : Function1<String?, Unit> {
    // The passed value is not used; the URL is read from the adapter
    override operator fun invoke(url: String?) {
        // The URL is read from the adapter at call time, not at construction.
        ImageLoader.load(this.holder.imageView(), this.adapter.b0().url)
    }
}
