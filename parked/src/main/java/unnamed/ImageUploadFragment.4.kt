package unnamed

import android.net.Uri
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

class ImageUploadFragment : BaseContentFragment() {

    fun resetView() {
        viewModel.reset()
        mraidController().text = platformDisplayName(AppConfigurationRegistry.imageUploadPlatform)
        tabBar().currentTab = 0
    }

    // Slides the panel back in when it has been moved out by 90dp.
    fun restoreTranslation() {
        if (bottomPanel().translationY == dpToPxFloat(90)) {
            bottomPanel().animate().translationY(0f).start()
        }
    }

    override fun onStart() {
        super.onStart()
        // An invalid stored platform is replaced before its display name is shown.
        if (!AppConfigurationRegistry.imageUploadPlatform.isValidImagePlatform().first) {
            AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
        }
        mraidController().text = platformDisplayName(AppConfigurationRegistry.imageUploadPlatform)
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
            showToast(resultState.second, false)
            return
        }
        UploadQueue.startUpload(UriListHolder(images), true)
        // The share sheet opens only when none is already attached, so repeated uploads reuse one
        // sheet instead of stacking them.
        requireActivity().supportFragmentManager.fragments.filterIsInstance<ShareReceiverSheetFragment>()
            .firstOrNull() ?: also {
            ShareReceiverSheetFragment().show(requireActivity().supportFragmentManager)
        }
    }

}
