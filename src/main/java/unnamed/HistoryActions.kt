package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.toolkit.core.utils.ToastUtils

/** Copies [model]'s link in the chosen link style. */
fun Fragment.copyImageLink(model: ImageModel) {
    copyToClipboard(model.link)
    ToastUtils.toast(getString(R.string.history_link_copied))
}

/** Opens the gallery (destination galleryFragment) on [model] among [images], directories left out. */
fun Fragment.previewImage(model: ImageModel, images: List<ImageModel>) {
    findNavController().navigate(R.id.galleryFragment, bundleOf("id" to model.id, "images" to ArrayList(images.filterNot { it.isDir })))
}
