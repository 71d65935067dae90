/*
 * Holds one image entry for the UI and lets it cross Android process boundaries as a Parcelable.
 * The two companion from overloads build it either from an UploadTask or from a stored
 * ImageRecord, filling fields those sources lack with fixed values. writeToParcel and CREATOR must
 * handle the eleven fields in the same order and with the same types, so any field change has to
 * be made in both places together.
 */
package com.quaravex.prinevex.ui.image

import android.os.Parcel
import android.os.Parcelable
import app.common.io.util.FileUtils
import app.image.cache.db.dao.ImageRecord
import com.quaravex.prinevex.model.UploadTask

data class ImageModel(
    val id: String,
    val uri: String,
    val url: String,
    val platform: String,
    val name: String,
    val state: String,
    val percent: Int,
    val createTime: Long = System.currentTimeMillis(),
    val path: String = "",
    val retry: Boolean = false,
    val msg: String = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(uri)
            writeString(url)
            writeString(platform)
            writeString(name)
            writeString(state)
            writeInt(percent)
            writeLong(createTime)
            writeString(path)
            // The Boolean is written as an int, 1 or 0, and createFromParcel turns any nonzero
            // value back into true.
            writeInt(if (retry) 1 else 0)
            writeString(msg)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageModel> {
            // Each readString result is forced non-null with !!, so a parcel that holds a null
            // string throws NullPointerException here.
            override fun createFromParcel(parcel: Parcel): ImageModel {
                return ImageModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ImageModel?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun from(task: UploadTask): ImageModel {
            // Models built from a task always get state "2" and the current time as createTime,
            // while retry and msg keep their defaults of false and "".
            return ImageModel(
                task.id,
                task.uri,
                task.url,
                task.plateform,
                FileUtils.getFileName(task.path),
                "2",
                task.percent,
                System.currentTimeMillis(),
                task.path
            )
        }

        @JvmStatic
        fun from(record: ImageRecord): ImageModel {
            // Models built from a record keep the stored state and createTime, but percent is
            // always 0.
            return ImageModel(
                record.id,
                record.uri,
                record.url,
                record.platform,
                FileUtils.getFileName(record.path),
                record.state,
                0,
                record.createTime,
                record.path
            )
        }
    }
}
