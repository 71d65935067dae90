/*
 * Saves bitmaps to shared picture storage and provides file and path helpers: recursive folder
 * sizing, recursive deletion, and string helpers that take names and extensions from links. On
 * Android Q and later, images go through MediaStore. Older versions write a DCIM/Camera file,
 * register it with MediaStore and send a media-scan broadcast. getTaskFileName and getFileType
 * both call afterFirstSlash first, and clearCache reuses deleteFileOrDirectory.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import androidx.core.content.ContextCompat as PermissionUtils
import com.toolkit.core.utils.ToastUtils
import com.toolkit.core.utils.getResString
import org.koin.java.KoinJavaComponent as ServiceLocator

@SuppressLint("StaticFieldLeak")
object FileHelper {
    /**
     * This is resolved from the Koin container when the object is first accessed, so a Context
     * binding must already be registered by then.
     */
    val appContext: Context = ServiceLocator.get(Context::class.java)

    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Scoped storage: write the image through MediaStore
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image")
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            values.put(MediaStore.Images.Media.TITLE, "Image.png")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val resolver = context.contentResolver
            // A null insert means no row was created, so nothing is written and the method ends
            // silently.
            val insertUri = resolver.insert(external, values) ?: return
            try {
                val buffer = ByteArray(4096)
                // The bytes come from ImageCompressor, not straight from the bitmap, and are
                // copied in 4096-byte chunks. Any exception during the copy is swallowed.
                BufferedInputStream(ByteArrayInputStream(ImageCompressor.compressToBytes(bitmap))).use { bs ->
                    resolver.openOutputStream(insertUri).use { os ->
                        if (os == null) {
                            // This leaves only the inner lambda; the outer use still closes the
                            // input stream.
                            return@use
                        }

                        var read = bs.read(buffer)
                        while (read != -1) {
                            os.write(buffer, 0, read)
                            read = bs.read(buffer)
                        }
                        os.flush()
                    }
                }
                return
            } catch (e: Exception) {
                return
            }
        } else {
            // Before Q, writing a real file path needs the storage permission. Without it the user
            // sees a toast and nothing is saved.
            if (PermissionUtils.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ToastUtils.toast(getResString(R.string.save_picture_must_permission))
                return
            }
            val filePath =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
            val dirWrapper = File(filePath)
            if (!dirWrapper.exists()) {
                dirWrapper.mkdirs()
            }
            val file = File(dirWrapper, fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            // FileOutputStream truncates an existing file with the same name, so it is
            // overwritten. Exceptions on this branch are not caught and reach the caller.
            val fos = FileOutputStream(file.absolutePath)
            fos.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.TITLE, "Image.png")
            // The file's path is registered in MediaStore and a scan is broadcast, so gallery apps
            // can list the JPEG.
            val saveUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = saveUri
            context.sendBroadcast(intent)
        }
    }

    /**
     * Sums file lengths depth-first, and a null from listFiles counts as 0. Example: a 10-byte
     * file plus a subfolder holding a 5-byte file gives 15.
     */
    fun getFolderSize(folder: File): Long {
        return folder.listFiles()
            ?.sumOf { if (it.isFile) it.length() else getFolderSize(it) }
            ?: 0L
    }

    /**
     * Example: "img/photo.v2.png" becomes "photo.v2.png", and its part before the first dot,
     * "photo", goes to AppUtil.keepName. With no dot, a prefixed task id is used instead.
     */
    fun getTaskFileName(taskId: String, link: String) = link.afterFirstSlash().let {
        if (it.isNotEmpty() && it.contains(".")) {
            AppUtil.keepName(it.split(".").firstOrNull() ?: it)
        } else {
            "xbtc$taskId"
        }
    }

    // The file name of a path: what follows its last slash.
    fun getFileName(path: String) = path.substringAfterLast('/')

    /**
     * Example: "img/Photo.PNG" gives "png". A name without a dot, or any exception, gives "jpg".
     */
    fun String.getFileType(): String {
        return try {
            val parts = this.afterFirstSlash().split(".")
            if (parts.size > 1) {
                parts.last().lowercase(Locale.US)
            } else {
                "jpg"
            }
        } catch (e: Exception) {
            "jpg"
        }
    }

    /**
     * Cuts at the first dot, so "a.tar.gz" becomes "a" and ".env" becomes "".
     */
    fun String.withoutFileType(): String {
        try {
            if (this.isEmpty()) {
                return ""
            }
            if (!this.contains(".")) {
                return this
            }
            val suffixIndex = this.indexOf(".")
            return this.substring(0, suffixIndex)
        } catch (e: StringIndexOutOfBoundsException) {
            return this
        }
    }

    /**
     * Example: "a/b/c" gives "b/c" and "/x" gives "x". If the only slash is the last character, as
     * in "abc/", the string is returned unchanged.
     */
    fun String.afterFirstSlash(): String {
        try {
            if (this.isEmpty()) {
                return ""
            }
            if (!this.contains("/")) {
                return this
            }
            val suffixIndex = this.indexOf("/") + 1
            return if (suffixIndex > (this.length - 1)) {
                this
            } else {
                this.substring(suffixIndex)
            }
        } catch (e: Exception) {
            return this
        }
    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param file 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false
     */
    fun deleteFileOrDirectory(file: File?): Boolean {
        if (file == null) return false
        // Deletion is depth-first and stops at the first child that fails, so earlier siblings
        // stay deleted. A path that is neither a directory nor a file, such as a missing one,
        // returns false.
        return when {
            file.isDirectory -> {
                // 获取目录下的所有文件及子目录的名称数组
                file.list()?.let {
                    // 遍历并递归删除子文件或子目录
                    for (file1 in it) {
                        if (deleteFileOrDirectory(File(file, file1)).not()) {
                            return false
                        }
                    }
                    // 删除完子文件后删除该目录
                    return file.delete()
                } ?: false
            }
            file.isFile -> {
                return file.delete()
            }
            else -> false
        }
    }

    /**
     * A case-sensitive prefix test; the string is not parsed as a URI.
     */
    fun isMediaContentUri(uri: String): Boolean {
        return uri.startsWith("content://media")
    }

    /**
     * An unknown or unset link-style key gives an empty string.
     */
    fun getLinkStyleName(): String {
        return when (AppConfigurationRegistry.linkStyle) {
            "link_style_url" -> "URL"
            "link_style_html" -> "HTML"
            "link_style_markdown" -> "MarkDown"
            "link_style_bbcode" -> "BBCode"
            else -> {
                ""
            }
        }
    }

    /**
     * Deletes the cache directory itself along with its contents, and any exception is reported as
     * false.
     */
    fun Context.clearCache() = try {
        deleteFileOrDirectory(this.cacheDir)
    } catch (e: Exception) {
        false
    }
}
