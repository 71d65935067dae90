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

    // The lines of onStart not in the build: they wait for mraidController/platformDisplayName.
    override fun onStart() {
        super.onStart()
        mraidController().text = platformDisplayName(AppConfigurationRegistry.imageUploadPlatform)
    }

}
