package unnamed

import com.quaravex.prinevex.feature.gallery.GalleryFragment

// The lines of BulkCopyDialogFragment.kt not in the build (the class is in src/main/java/unnamed): the
// gallery's arguments, which wait for the gallery page (GalleryFragment.GalleryArgs, GalleryNavigator),
// and the data-binding layout FragmentDialogBulkLinkCopyBinding, defined nowhere.
class BulkCopyDialogFragment : BindingBottomSheetDialogFragment<FragmentDialogBulkLinkCopyBinding>() {

	class GalleryClickAction(
		private val fragment: BulkCopyDialogFragment,
		private val item: BulkCopyModel
	) : Function1<View, Unit> {

		class GalleryNavigationAction(
			private val fragment: BulkCopyDialogFragment,
			private val item: BulkCopyModel,
		) : Function1<BulkCopyState, Unit> {

			override operator fun invoke(p: BulkCopyState) {
				GalleryNavigator.navigateToGallery(
					NavigationHelper.findNavController(fragment),
					GalleryFragment.GalleryArgs(
						item.group.id,
						p.images.map { model -> model.image }
					)
				)
			}
		}

		// Opens the gallery with the current state's images
		override operator fun invoke(p: View) {
			withState(fragment.bulkCopyViewModel, GalleryNavigationAction(fragment, item))
		}
	}
}
