package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.gallery.GalleryFragment
import com.quaravex.prinevex.feature.history.ImageModel
import com.toolkit.core.utils.ToastUtils

/** Copies [model]'s link in the chosen link style. */
fun Fragment.copyImageLink(model: ImageModel) {
    copyToClipboard(model.link)
    ToastUtils.toast(getString(R.string.history_link_copied))
}

/** Opens the gallery (destination galleryFragment) on [model] among [images], directories left out. */
fun Fragment.previewImage(model: ImageModel, images: List<ImageModel>) {
    navigateToGallery(findNavController(), GalleryFragment.GalleryArgs(model.id, images.filterNot { it.isDir }))
}
