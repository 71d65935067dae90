/*
 * Pairs an Int id with a Parcelable payload; equality compares both fields.
 */
package unnamed

import android.os.Parcelable

data class ReCreatePageEvent(val id: Int, val parcelable: Parcelable) {
}
