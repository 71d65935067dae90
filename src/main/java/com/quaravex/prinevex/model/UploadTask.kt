/*
 * Holds one image upload's metadata and progress as an immutable record that can be built from a
 * stored DBImage, turned into JSON by a Moshi-generated adapter, or passed between Android
 * components as a Parcelable. The parcel writer and CREATOR's reader must handle all nineteen
 * fields in the same order, because a Parcel is read back by position, not by field name.
 */
package com.quaravex.prinevex.model

import android.os.Parcel
import android.os.Parcelable
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter fills any key missing from the JSON with these defaults, so only id
 * and uri must be present.
 */
@JsonClass(generateAdapter = true)
data class UploadTask(
        val cloudId: String = "",
        val bulkId: String = "",
        val id: String,
        val pureName: String = "",
        val mimeType: String = "",
        val uri: String,
        val path: String = "",
        val isSuccess: Boolean = false,
        val state: String = "2",
        val percent: Int = 0,
        val url: String = "",
        val platform: String = AppConfigurationRegistry.imageUploadPlatform,
        val msg: String = "",
        val sha: String = "",
        val savePath: String = "",
        val quality: Int = 60,
        val size: Int = 0,
        val time: Long = System.currentTimeMillis(),//create time
        val alia: String = "",
) : Parcelable {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written in the same order that createFromParcel reads it; adding, removing or
     * reordering one field here without the same change there shifts every later read onto the
     * wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cloudId)
        parcel.writeString(bulkId)
        parcel.writeString(id)
        parcel.writeString(pureName)
        parcel.writeString(mimeType)
        parcel.writeString(uri)
        parcel.writeString(path)
        // A Boolean is stored as an Int: 1 for true, 0 for false, and any nonzero value is read
        // back as true.
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(state)
        parcel.writeInt(percent)
        parcel.writeString(url)
        parcel.writeString(platform)
        parcel.writeString(msg)
        parcel.writeString(sha)
        parcel.writeString(savePath)
        parcel.writeInt(quality)
        parcel.writeInt(size)
        parcel.writeLong(time)
        parcel.writeString(alia)
    }

    companion object {
        private const val TAG = "UploadModel"

        /**
         * Copies the stored image's identity, file location, state, url, platform, quality, size
         * and creation time. isSuccess is always false, and cloudId, bulkId, percent, msg, sha,
         * savePath and alia keep their defaults.
         */
        @JvmStatic
        fun from(image: DBImage): UploadTask {
            val name = image.name
            val mimeType = image.mimeType
            val id = image.id
            val uploadState = image.uploadState
            val url = image.url
            val platform = image.platform
            val uri = image.uri
            val path = image.path
            val quality = image.quality
            val size = image.size
            val createTime = image.createTime

            return UploadTask(
                    id = id,
                    pureName = name,
                    mimeType = mimeType,
                    uri = uri,
                    path = path,
                    isSuccess = false,
                    state = uploadState,
                    url = url,
                    platform = platform,
                    quality = quality,
                    size = size,
                    time = createTime
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadTask> {
            // Each readString is forced non-null with !!, so a null string throws instead of
            // producing a task; this holds as long as the writer only writes these non-null
            // properties.
            override fun createFromParcel(parcel: Parcel): UploadTask {
                return UploadTask(
                        cloudId = parcel.readString()!!,
                        bulkId = parcel.readString()!!,
                        id = parcel.readString()!!,
                        pureName = parcel.readString()!!,
                        mimeType = parcel.readString()!!,
                        uri = parcel.readString()!!,
                        path = parcel.readString()!!,
                        isSuccess = parcel.readInt() != 0,
                        state = parcel.readString()!!,
                        percent = parcel.readInt(),
                        url = parcel.readString()!!,
                        platform = parcel.readString()!!,
                        msg = parcel.readString()!!,
                        sha = parcel.readString()!!,
                        savePath = parcel.readString()!!,
                        quality = parcel.readInt(),
                        size = parcel.readInt(),
                        time = parcel.readLong(),
                        alia = parcel.readString()!!
                )
            }

            // The array starts as all nulls and is filled by the platform as it reads each
            // element.
            override fun newArray(size: Int): Array<UploadTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
