/*
 * Wraps one ImageModel as Parcelable arguments for the gallery child screen. Writing delegates to
 * the image's own writeToParcel, and reading rebuilds it through ImageModel.CREATOR, so both must
 * keep matching field order.
 */
package com.quaravex.prinevex.feature.gallery

import android.os.Parcel
import android.os.Parcelable
import com.quaravex.prinevex.feature.history.ImageModel

data class GalleryChildArgs(val image: ImageModel) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing else is written, so the parcel holds only the image's data.
        image.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<GalleryChildArgs> {
        override fun createFromParcel(parcel: Parcel): GalleryChildArgs {
            return GalleryChildArgs(ImageModel.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GalleryChildArgs?> {
            // Every slot starts as null for the caller to fill.
            val images = arrayOfNulls<GalleryChildArgs>(size)
            return images
        }
    }
}
