package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

/**
 * @return if this uri is a file, return the extension of this uri
 */
val Uri.mimeType: String
    get() = MimeTypeMap.getSingleton().getExtensionFromMimeType(appExtension.applicationContext.contentResolver.getType(this)).orEmpty()

/**
 * @return if this uri is a file, return the display name and size of this uri
 */
val Uri.info: Pair<String, Long>?
    @SuppressLint("Recycle")
    get() {
        // Any failure, including a read from a missing column or an empty cursor, ends in the
        // catch and yields null.
        try {
            val cursor = appExtension.applicationContext.contentResolver.query(this, null, null, null, null)
            cursor ?: return null
            // getColumnIndex returns -1 when the provider lacks the column, which makes the read
            // below throw.
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            // With no rows this returns false; the reads then throw and the catch returns null.
            val result = try {
                cursor.moveToFirst()
                cursor.getString(nameIndex) to cursor.getLong(sizeIndex)
            } finally {
                cursor.close()
            }
            return result
        } catch (e: Exception) {
            return null
        }
    }
