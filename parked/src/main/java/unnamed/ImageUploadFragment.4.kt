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

    // The lines of onStart, uploadImages not in the build: they wait for mraidController/platformDisplayName and for
    // ShareReceiverSheetFragment's DialogContainerFragment/UploadPreConfirmDialogFragment.
    override fun onStart() {
        super.onStart()
        mraidController().text = platformDisplayName(AppConfigurationRegistry.imageUploadPlatform)
    }

    fun uploadImages(images: List<Uri>) {
        // The share sheet opens only when none is already attached, so repeated uploads reuse one
        // sheet instead of stacking them.
        requireActivity().supportFragmentManager.fragments.filterIsInstance<ShareReceiverSheetFragment>()
            .firstOrNull() ?: also {
            ShareReceiverSheetFragment().show(requireActivity().supportFragmentManager)
        }
    }

}
