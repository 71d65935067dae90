package unnamed

import androidx.appcompat.widget.AppCompatTextView
import com.quaravex.prinevex.feature.home.optionalcloud.OptionalCloudsDialogFragment
import unnamed.FragmentArgs as DialogFragments

class CloudDialogLauncher(
    private val imageUploadFragment: ImageUploadFragment,
    private val textView: AppCompatTextView
) : Function0<Unit> {
    override fun invoke() {
        val dialog = DialogFragments.wrap(
            OptionalCloudsDialogFragment(),
            OptionalCloudsDialogFragment.Arg(false)
        )
        // Whatever string the dialog hands back goes through TextViewUpdater, so the text view
        // shows the chosen platform.
        dialog.onSelected = TextViewUpdater(textView)
        imageUploadFragment.showDialog(dialog)
    }

}
