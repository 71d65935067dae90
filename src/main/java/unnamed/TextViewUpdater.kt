package unnamed

import androidx.appcompat.widget.AppCompatTextView
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

/**
 * Makes the received platform the upload platform and shows its name in the text view.
 */
class TextViewUpdater(private val textView: AppCompatTextView) : (String) -> Unit {
    override fun invoke(params: String) {
        textView.text =
            platformDisplayName(params.also { AppConfigurationRegistry.imageUploadPlatform = it })
    }

}
