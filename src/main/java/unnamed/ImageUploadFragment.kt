package unnamed

import android.net.Uri
import androidx.fragment.app.activityViewModels
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

// The upload page, one class from the parts ImageUploadFragment.kt, .4 and .6; the lines that wait for
// names defined nowhere stay in the parked parts (.2, .3, .5 whole).
class ImageUploadFragment : BaseContentFragment() {

    companion object {

        /**
         * Starts uploading the picked media when the list is not empty.
         */
        @JvmStatic
        fun onMediaPicked(o: ImageUploadFragment, uris: List<Uri>) {
            // An empty pick does nothing; no upload starts.
            if (uris.isNotEmpty()) {
                o.uploadImages(uris)
            }
        }
    }

    private val mainViewModel by activityViewModels<MainViewModel>()
    private val uploadImageProcessor by lazy { UploadImageProcessor(requireContext()) }
    private val urlUploader by lazy { UrlUploaderProvider(this)() as UrlUploader }

    /**
     * Loads the bytes of an upload task: paths starting with "http" go through
     * the URL uploader, all others through the image processor.
     */
    fun loadTaskBytes(task: UploadTask): ByteArray =
        if (task.path.startsWith("http")) urlUploader.loadImageBytes(task)!!
        else uploadImageProcessor.process(task)

    override fun onStart() {
        super.onStart()
        // An invalid stored platform is replaced before its display name is shown.
        if (!AppConfigurationRegistry.imageUploadPlatform.isValidImagePlatform().first) {
            AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
        }
    }

    fun uploadUrls(imageUrls: String) {
        val spliterator = AppConfigurationRegistry.uploadUrlSpliterator
        // A literal "\n" in the setting stands for a line break.
        val urls = imageUrls.split(if (spliterator == "\\n") "\n" else spliterator)
            .filter { !it.isBlank() }
            .distinct()
        // Blank pieces from stray separators are dropped and repeated URLs are sent once.
        uploadImages(urls.map { Uri.parse(it) })
    }

    fun uploadImages(images: List<Uri>) {
        val resultState = uploadResultState()
        // A false first value blocks the upload; its message is shown and nothing is queued.
        if (!resultState.first) {
            showMessage(resultState.second, false)
            return
        }
        LiveEventBusCore.instance.post(UriListHolder(images), true)
    }
}
