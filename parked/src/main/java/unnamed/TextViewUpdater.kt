package unnamed

import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows in the text view whatever copyToClipboard returns for the received string.
 */
class TextViewUpdater(private val textView: AppCompatTextView) : (String) -> Unit {
    override fun invoke(params: String) {
        textView.text =
            CommonUtils.copyToClipboard(params)
    }

}
