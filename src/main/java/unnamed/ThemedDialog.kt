/*
 * An AlertDialog builder whose dialogs are created with the ThemedDialog style resource.
 */
package unnamed

import android.content.Context
import com.quaravex.prinevex.R

class ThemedDialog(context: Context) : androidx.appcompat.app.AlertDialog.Builder(context, R.style.ThemedDialog) {
    companion object
}
