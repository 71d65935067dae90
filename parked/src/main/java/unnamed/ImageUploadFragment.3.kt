package unnamed


// The line of this part not in the build: the queue list's adapter (ImageUploadQueueAdapter, resetUpload) is defined
// nowhere; enqueueUploads is in the build.
class ImageUploadFragment : BaseFragment() {

    private val adapter by lazy {
        ImageUploadQueueAdapter(
            onDeleteClick = { task ->
                viewModel.resetUpload(task)
            }
        )
    }

}
