package unnamed

import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaravex.prinevex.R

class ImageUploadFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun updateTabColors(hc: ColumnBinder, o: ImageUploadFragment) {
            for (i in 0 until hc.childCount) {
                hc.getChildAt(i)
                // Any exception for a tab, including requireContext() throwing while the fragment
                // is detached, is swallowed, so that tab keeps its old color and the loop goes on
                // to the next index.
                try {
                    val textView: TextView = hc.getTabView(i)
                    // Only the index equal to currentTab gets the selected color; every other
                    // index gets the unselected one.
                    if (i == hc.currentTab) {
                        textView.setTextColor(ContextCompat.getColor(o.requireContext(), R.color.tab_selected))
                    } else {
                        textView.setTextColor(ContextCompat.getColor(o.requireContext(), R.color.tab_unselected))
                    }
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Calls [restoreTranslation] while uploading, otherwise [onUploadIdle].
         */
        @JvmStatic
        fun handleUploadState(o: ImageUploadFragment, isUploading: Boolean) {
            if (isUploading) {
                o.restoreTranslation()
            } else {
                o.onUploadIdle()
            }
        }

        /**
         * The lines of onMediaPicked not in the build: they wait for Logger and MediaUtils, defined nowhere.
         */
        @JvmStatic
        fun onMediaPicked(o: ImageUploadFragment, uris: List<Uri>) {
            if (uris.isNotEmpty()) {
                for (uri in uris) {
                    // A log line is built for each item but not written anywhere.
                    Logger("pickMultipleMedia")
                    val displayName = MediaUtils.getDisplayName(uri)
                    val mediaInfo = MediaUtils.getMediaInfo(uri)
                    "$displayName, $mediaInfo"
                }
            }
        }
    }
}
