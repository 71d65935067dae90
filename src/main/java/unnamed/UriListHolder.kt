/*
 * Holds a List of Uri values; its companion object declares no members.
 */
package unnamed

import android.net.Uri

class UriListHolder(val uris: List<Uri>) {
    companion object
}
