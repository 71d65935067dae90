package unnamed

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.feature.gallery.GalleryFragment

class BulkCopyDialogFragment : BindingBottomSheetDialogFragment<FragmentDialogBulkLinkCopyBinding>() {

	// Shared with the host activity
	private val bulkCopyViewModel: BulkCopyViewModel by lazy {
		// Uses the activity's store, so the dialog and the host share one instance;
		// NewInstanceFactory needs a no-argument constructor.
		ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
			.get(BulkCopyViewModel::class.java)
	}

	/**
	 * Cached once so the adapter and the listener read the same array in the same order.
	 */
	private val linkStyles: Array<LinkStyle> by lazy { LinkStyle.values() }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Ties binding observers to the view's lifecycle rather than the fragment's.
		binding.lifecycleOwner = viewLifecycleOwner
		binding.bulkCopyViewModel = bulkCopyViewModel

		binding.spinner.setAdapter(
			ArrayAdapter<LinkStyle>(
				requireContext(),
				android.R.layout.simple_spinner_dropdown_item,
				linkStyles
			)
		)
		binding.spinner.setOnItemSelectedListener(
			object : AdapterView.OnItemSelectedListener
			{
				override fun onNothingSelected(parent: AdapterView<*>?) {}
				override fun onItemSelected(
					parent: AdapterView<*>?,
					view: View?,
					position: Int,
					id: Long
				) {
					// Position indexes the same array given to the adapter, so a spinner row
					// always maps to the matching enum constant.
					bulkCopyViewModel.setLinkStyle(linkStyles[position])
				}
			}
		)
	}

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
