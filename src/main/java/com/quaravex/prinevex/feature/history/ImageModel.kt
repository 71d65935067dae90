/*
 * Turns image and file listings from several storage back-ends, local database rows and upload
 * tasks into one ImageModel for the history screens, and lets it be passed between Android
 * components as a Parcelable. Each companion factory maps its source onto the same fields: id,
 * url, name, path, mimeType, a createTime in milliseconds, the rule passed in as link, and a state
 * string. Parceling writes the fields in constructor order, and ImageModelCreator reads them back
 * positionally in that same order, so a field added to the constructor must be added to both at
 * the same place.
 */
package com.quaravex.prinevex.feature.history

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.quaravex.prinevex.model.GithubTree
import com.quaravex.prinevex.model.HelloImage
import com.quaravex.prinevex.model.LskyImage
import com.quaravex.prinevex.model.SmmsImage
import com.quaravex.prinevex.model.UfileListModel
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.model.UpyunFile
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.DBCollect
import com.quaravex.prinevex.persistence.sqlitedb.DBImage
import com.qiniu.storage.model.FileInfo
import com.tencent.cos.xml.model.tag.ListBucket
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.BranchShaRepository
import unnamed.CosRepository
import unnamed.FileHelper.getFileType
import unnamed.OssRepository
import unnamed.QiniuUploader
import unnamed.UcloudRepository
import unnamed.UpyunUtil
import unnamed.hash

/**
 * As a data class, equals and hashCode cover every field, including isChecked and isEdit, so the
 * same file with a different selection flag is not equal. The default state "2" only applies to
 * direct constructor calls, since every factory sets state itself, and createTime defaults to the
 * moment of construction.
 */
data class ImageModel(
    val id: String,
    val uri: String,
    val url: String,
    val platform: String,
    val mimeType: String = "",
    val name: String,
    val state: String = "2",
    val percent: Int = 0,
    val createTime: Long = System.currentTimeMillis(),
    val path: String = "",
    val retry: Boolean = false,
    val msg: String = "",
    val isDir: Boolean = false,
    val sha: String = "",
    val isChecked: Boolean = false,
    val isEdit: Boolean = false,

    val link: String = "",
    val alias: String = "",
    val collected: Boolean = false
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the positional argument order in createFromParcel, because a
     * Parcel has no field names and a shift would load values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(uri)
        dest.writeString(url)
        dest.writeString(platform)
        dest.writeString(mimeType)
        dest.writeString(name)
        dest.writeString(state)
        dest.writeInt(percent)
        dest.writeLong(createTime)
        dest.writeString(path)
        // Booleans go in as 1 or 0 ints, and createFromParcel turns any non-zero int back into
        // true.
        dest.writeInt(if (retry) 1 else 0)
        dest.writeString(msg)
        dest.writeInt(if (isDir) 1 else 0)
        dest.writeString(sha)
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isEdit) 1 else 0)
        dest.writeString(link)
        dest.writeString(alias)
        dest.writeInt(if (collected) 1 else 0)
    }

    /**
     * Rebuilds an ImageModel by reading the Parcel back in writeToParcel's order.
     */
    class ImageModelCreator : Parcelable.Creator<ImageModel> {

        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }

        /**
         * The !! reads hold because writeToParcel only writes non-null strings from the non-null
         * String fields.
         */
        override fun createFromParcel(source: Parcel): ImageModel {
            return ImageModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
            )
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageModel> = ImageModelCreator()

        /**
         * Uses the image name for both id and name and copies url into path, and sets createTime
         * to 0 because no upload time is read.
         */
        @JvmStatic
        fun fromHelloImg(helloImg: HelloImage, rule: String): ImageModel {
            return ImageModel(
                id = helloImg.name.orEmpty(),
                uri = "",
                url = helloImg.url.orEmpty(),
                platform = "",
                name = helloImg.name.orEmpty(),
                state = "1",
                createTime = 0L,
                path = helloImg.url.orEmpty(),
                link = rule,
                mimeType = helloImg.name.orEmpty().getFileType(),
            )
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun fromLsky(lskyImg: LskyImage, rule: String): ImageModel {
            // A present uploadTime is taken as seconds and scaled to milliseconds, so 1700000000
            // becomes 1700000000000. Otherwise the date text is parsed.
            val createTimestamp: Long = if (lskyImg.uploadTime != null) {
                lskyImg.uploadTime * 1000
            } else {
                // Parses the date as yyyy-MM-dd HH:mm:ss in the device's default time zone. A date
                // that does not match throws ParseException, which the method declares. A null
                // parse result falls back to 0.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(lskyImg.date.orEmpty())?.time ?: 0L
            }

            return ImageModel(
                id = lskyImg.name.orEmpty(),
                uri = "",
                url = lskyImg.url.orEmpty(),
                platform = "",
                name = lskyImg.origin_name.orEmpty(),
                state = "1",
                path = lskyImg.key.orEmpty(),
                link = rule,
                createTime = createTimestamp,
                mimeType = lskyImg.origin_name.orEmpty().getFileType()
            )
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun fromSmms(smmsImg: SmmsImage, rule: String): ImageModel {
            // Uses the same parsing pattern as fromLsky. Here id and name both come from the hash,
            // while mimeType comes from the path.
            val createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(smmsImg.createTime.orEmpty())?.time ?: 0L
            return ImageModel(
                id = smmsImg.hash.orEmpty(),
                uri = "",
                url = smmsImg.url.orEmpty(),
                platform = "",
                name = smmsImg.hash.orEmpty(),
                state = "1",
                path = smmsImg.path.orEmpty(),
                mimeType = smmsImg.path.orEmpty().getFileType(),
                createTime = createTime,
                link = rule
            )
        }

        @JvmStatic
        fun fromGithub(treeItem: GithubTree, path: String, isEdit: Boolean, rule: String, githubConfig: GithubConfiguration): ImageModel {

            // The id is the file name followed by the full tree path, so "a/b.png" gives
            // "b.pnga/b.png". isDir is true only for items whose type is "tree", and sha and
            // isEdit are copied through for later edits.
            return ImageModel(
                id = treeItem.path.substringAfterLast('/') + treeItem.path,
                uri = "",
                url = if (githubConfig.cdn) {
                    // In the cdn branch, the listing path prefixes the item path, joined with a
                    // slash only when the listing path is not empty, and
                    // BranchShaRepository.rawUrl builds the URL.
                    val str = "${if (path.isEmpty()) treeItem.path else "$path/${treeItem.path}"}"
                    BranchShaRepository.rawUrl(githubConfig.owner, githubConfig.repo, githubConfig.branch, str)
                } else {
                    // A custom host takes priority over the raw GitHub content URL whenever cdn is
                    // off.
                    if (githubConfig.host.isNotEmpty()) {
                        val str = if (path.isEmpty()) {
                            treeItem.path
                        } else {
                            "$path/${treeItem.path}"
                        }
                        var host = githubConfig.host.trimEnd('/')
                        if (!host.startsWith("http://") && !host.startsWith("https://")) {
                            host = "http://$host"
                        }
                        "$host/$str"
                    } else {
                        // Without a host, the URL is built from the owner, repo and branch on
                        // GitHub's raw content domain.
                        val filePath = if (path.isEmpty()) {
                            treeItem.path
                        } else {
                            "$path/${treeItem.path}"
                        }
                        "https://raw.githubusercontent.com/${githubConfig.owner}/${githubConfig.repo}/${githubConfig.branch}/${filePath}"
                    }
                },
                platform = "",
                name = treeItem.path.substringAfterLast('/'),
                state = "1",
                createTime = 0L,
                path = treeItem.path,
                link = rule,
                mimeType = treeItem.path.substringAfterLast('/').getFileType(),
                isDir = treeItem.type == "tree",
                sha = treeItem.sha,
                isEdit = isEdit
            )
        }

        @JvmStatic
        fun fromUpyunFileInfo(fileInfo: UpyunFile, savePath: String, rule: String): ImageModel {
            // UpyunUtil.buildUrl builds the URL from the save path and the file name, and path
            // joins the two with a slash.
            val url = UpyunUtil.buildUrl(savePath, fileInfo.name)
            val path = "$savePath/${fileInfo.name}"
            // The hash covers lastModifiedTime and isFolder as well as the path, so a file changed
            // in place gets a new id. lastModifiedTime is multiplied by 1000 below to turn seconds
            // into milliseconds.
            val id = "$savePath${fileInfo.name}${fileInfo.lastModifiedTime}${fileInfo.isFolder}".hash()
            return ImageModel(
                id = id,
                uri = "",
                url = url,
                platform = "",
                mimeType = fileInfo.name.getFileType(),
                name = fileInfo.name,
                state = "1",
                percent = 0,
                createTime = fileInfo.lastModifiedTime * 1000,
                path = path,
                retry = false,
                isDir = fileInfo.isFolder,
                link = rule,
            )
        }

        @JvmStatic
        fun fromQiniuFileInfo(fileInfo: FileInfo, savePath: String, rule: String): ImageModel {
            val fileKey = fileInfo.key
            val url = QiniuUploader.downloadUrl(fileKey)
            val path = fileInfo.key
            // The id hashes savePath plus key, while path holds only the key. createTime divides
            // putTime by 10000, so 17000000000000000 becomes 1700000000000. The name and mimeType
            // come from the key's last segment.
            val id = "$savePath${fileInfo.key}".hash()
            return ImageModel(
                id = id,
                uri = "",
                url = url,
                platform = "",
                mimeType = fileInfo.key.substringAfterLast('/').getFileType(),
                name = fileInfo.key.substringAfterLast('/'),
                state = "1",
                percent = 0,
                createTime = fileInfo.putTime / 10000,
                path = path,
                retry = false,
                isDir = false,
                link = rule,
            )
        }

        /**
         *  Ucloud
         */
        @JvmStatic
        fun fromUcloudFileInfo(fileInfo: UfileListModel.Content, savePath: String, rule: String, ucloudStorage: UcloudRepository): ImageModel {
            // The url, path and name treat a null key as empty. The id template, however, renders
            // a null key as the text null. A null lastModified gives createTime 0, and otherwise
            // seconds are multiplied by 1000.
            val url = ucloudStorage.urlOf(fileInfo.key.orEmpty())
            val path = fileInfo.key.orEmpty()
            // The id depends only on savePath and the file's key.
            val id = "$savePath${fileInfo.key}".hash()
            return ImageModel(
                id = id,
                uri = "",
                url = url,
                platform = "",
                mimeType = fileInfo.key?.substringAfterLast('/').orEmpty().getFileType(),
                name = fileInfo.key?.substringAfterLast('/').orEmpty(),
                state = "1",
                percent = 0,
                createTime = 1000L * (fileInfo.lastModified ?: 0),
                path = path,
                retry = false,
                isDir = false,
                link = rule,
            )
        }

        @JvmStatic
        fun fromCosFileInfo(cosFileInfo: ListBucket.Contents, savePath: String, rule: String): ImageModel {
            // CosRepository builds the URL from the object key and converts lastModified into
            // createTime. The name is the key's last path segment, and isDir is always false.
            val url = CosRepository.buildObjectUrl(cosFileInfo.key)
            val path = cosFileInfo.key
            val id = "$savePath${cosFileInfo.key}".hash()

            return ImageModel(
                id = id,
                uri = "",
                url = url,
                platform = "",
                mimeType = cosFileInfo.key.substringAfterLast('/').getFileType(),
                name = cosFileInfo.key.substringAfterLast('/'),
                state = "1",
                percent = 0,
                createTime = CosRepository.parseLastModified(cosFileInfo.lastModified),
                path = path,
                retry = false,
                isDir = false,
                link = rule,
            )
        }

        @JvmStatic
        fun fromAliFileInfo(aliFileInfo: OSSObjectSummary, savePath: String, rule: String): ImageModel {
            // lastModified is a Date, so its time field already gives milliseconds. The URL comes
            // from OssRepository.urlOf on the object key.
            val url = OssRepository.urlOf(aliFileInfo.key)
            val path = aliFileInfo.key
            val id = "$savePath${aliFileInfo.key}".hash()

            return ImageModel(
                id = id,
                uri = "",
                url = url,
                platform = "",
                mimeType = aliFileInfo.key.substringAfterLast('/').getFileType(),
                name = aliFileInfo.key.substringAfterLast('/'),
                state = "1",
                percent = 0,
                createTime = aliFileInfo.lastModified.time,
                path = path,
                retry = false,
                isDir = false,
                link = rule,
            )
        }

        @JvmStatic
        fun fromDBCollect(dbCollect: DBCollect, rule: String, isEdit: Boolean): ImageModel {
            // Collected rows have no separate uri, so path fills both uri and path. collected is
            // forced to true, and mimeType is derived from fileName.
            return ImageModel(
                id = dbCollect.id,
                uri = dbCollect.path,
                url = dbCollect.url,
                platform = dbCollect.platform,
                mimeType = dbCollect.fileName.getFileType(),
                name = dbCollect.fileName,
                path = dbCollect.path,
                state = "1",
                percent = 0,
                createTime = dbCollect.createTime,
                link = rule,
                isEdit = isEdit,
                collected = true
            )
        }

        @JvmStatic
        fun fromDBImage(dbImage: DBImage, rule: String, isEdit: Boolean): ImageModel {
            // The stored mimeType and uploadState are copied as they are, while percent resets to
            // 0.
            return ImageModel(
                id = dbImage.id,
                uri = dbImage.uri,
                url = dbImage.url,
                platform = dbImage.platform,
                mimeType = dbImage.mimeType,
                name = if (dbImage.name.isEmpty()) {
                    // With an empty stored name, the display name is the path's last segment.
                    // Otherwise it is name and mimeType joined by a dot, so "cat" and "png" give
                    // "cat.png".
                    dbImage.path.substringAfterLast('/')
                } else {
                    "${dbImage.name}.${dbImage.mimeType}"
                },
                path = dbImage.path,
                state = dbImage.uploadState,
                percent = 0,
                createTime = dbImage.createTime,
                link = rule,
                isEdit = isEdit,
                collected = dbImage.collected,
                alias = dbImage.alias
            )
        }

        @JvmStatic
        fun fromUploadTask(
            uploadTask: UploadTask,
            rule: String = ""
        ): ImageModel {
            // The name is pureName and mimeType joined by a dot. percent and msg carry the task's
            // live progress, alia becomes alias, and rule defaults to empty.
            return ImageModel(
                id = uploadTask.id,
                uri = uploadTask.uri,
                url = uploadTask.url,
                path = uploadTask.path,
                platform = uploadTask.platform,
                mimeType = uploadTask.mimeType,
                name = "${uploadTask.pureName}.${uploadTask.mimeType}",
                state = if (uploadTask.state == "4" && uploadTask.isSuccess) {
                    "1"
                } else if (uploadTask.state == "4" && !uploadTask.isSuccess) {
                    "-1"
                } else {
                    // A task in state "4" becomes "1" when isSuccess is true and "-1" when it is
                    // false. Any other state is passed through unchanged.
                    uploadTask.state
                },
                percent = uploadTask.percent,
                msg = uploadTask.msg,
                createTime = uploadTask.time,
                link = rule,
                alias = uploadTask.alia
            )
        }
    }
}
