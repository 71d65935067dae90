/*
 * Decodes images downsampled to a fraction of the screen size held in AppConfigurationRegistry,
 * re-encodes bitmaps to JPEG or PNG bytes, and blanks EXIF tags through a cache file.
 * toLimitBitmapByteArray drives the main path: it reads the bytes once, then calls
 * decodeScaledBitmap and compressToBytes at shrinking scales until the output fits. Both
 * decodeScaledBitmap overloads first read only the bounds, derive inSampleSize from
 * computeInSampleSize, then decode for real. Most failures are logged and turned into empty
 * arrays, null or false instead of being thrown.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import com.orhanobut.logger.Logger
import android.os.Build
import androidx.exifinterface.media.ExifInterface
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min
import okio.Buffer
import okio.buffer
import okio.sink
import okio.source
import okhttp3.internal.EMPTY_BYTE_ARRAY

/**
 * 图片缩放/压缩 工具类
 */
object ImageCompressor {

    @JvmField
    val EMPTY_BYTES = ByteArray(0)

    /**
     * Each axis ratio is integer-divided and rounded down to a power of two, never below 1, and
     * maxSide picks the larger factor. For example, 4000x3000 against 1080x810 gives 3 and 3, both
     * rounding to 2, so the result is 2. A zero target dimension throws ArithmeticException.
     */
    @JvmStatic
    fun computeInSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        targetWidth: Int,
        targetHeight: Int,
        maxSide: Boolean
    ): Int {
        // A source smaller than the target gives ratio 0, and highestOneBit(0) is 0, so max lifts
        // it to 1.
        val widthSample = max(Integer.highestOneBit(srcWidth / targetWidth), 1)
        val heightSample = max(Integer.highestOneBit(srcHeight / targetHeight), 1)
        return if (maxSide) {
            max(widthSample, heightSample)
        } else {
            min(widthSample, heightSample)
        }
    }

    /**
     * 逐步缩小图片并压缩质量，直到图片字节大小不超过 [limitSize]
     * @param inputStream 图片输入流
     * @param limitSize 最大限制
     * @return 压缩后的 ByteArray
     */
    fun toLimitBitmapByteArray(inputStream: InputStream, limitSize: Long): ByteArray {
        // The whole image is held in memory so that every pass can decode from these same original
        // bytes.
        val originBytes: ByteArray = inputStream.source().buffer().use { it.readByteArray() }
        var result: ByteArray = originBytes
        // Only a size strictly under the limit returns early. A size exactly equal to it skips the
        // loop and is also returned unchanged.
        if (result.size < limitSize) {
            return result
        }
        // Scale is a percentage of the screen size. The loop makes at most four passes (40, 30,
        // 20, 10) with JPEG quality 80, then 60, 60, 60.
        var scale = 40
        // A zero-size result keeps the loop going. If every pass fails or stays too large, the
        // last attempt is returned, which may be empty or still over the limit.
        while ((result.size > limitSize || result.size == 0) && scale > 0) {
            // Decoding always starts from originBytes, not from the previous result, so quality
            // losses from earlier passes do not pile up.
            val scaleBitmap = decodeScaledBitmap(ByteArrayInputStream(originBytes), scale * 1.0f / 100)
            result = scaleBitmap?.let { compressToBytes(it, "jpg", max(scale * 2, 60)) }
                ?: EMPTY_BYTES
            Logger.d(
                "ImageUtils",
                "toLimitBitmapByteArray -- scale=$scale size = ${result.size * 1.0f / 1024 / 1024}"
            )
            scale -= 10
        }
        return result
    }

    /**
     * 压缩 [bitmap] 质量为 [quality]
     */
    @Throws(IOException::class)
    fun compressToStream(bitmap: Bitmap, fileType: String, quality: Int): ByteArrayOutputStream {
        // Any fileType other than exactly "png" yields JPEG. PNG is lossless, so quality has no
        // effect on it. Closing a ByteArrayOutputStream does not discard its buffer, so the caller
        // can still read the bytes.
        val baos = ByteArrayOutputStream()//初始化流
        val format: Bitmap.CompressFormat = if (fileType == "png") {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        bitmap.compress(format, quality, baos)//压缩，数据存放到流中
        baos.flush()
        baos.close()
        return baos
    }

    /**
     * 读取 [inputStream] 的全部字节，失败时返回空数组
     */
    fun readStreamBytes(inputStream: InputStream): ByteArray {
        // On failure this returns okhttp's empty array, a different instance from EMPTY_BYTES.
        var result: ByteArray = EMPTY_BYTE_ARRAY
        try {
            inputStream.source().buffer().use { result = it.readByteArray() }
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
        }
        return result
    }

    /**
     * 读取 [uri] 对应的图片，清除 EXIF 信息后返回其字节
     */
    fun readUriBytesWithoutExif(uri: Uri): ByteArray {
        val result: ByteArray = EMPTY_BYTE_ARRAY
        // The same cache file name is used on every call, whatever the real image format. It is
        // deleted and recreated first so that no earlier content remains.
        val file = File(appContext().cacheDir, "temp.png")
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        try {
            val inputStream = appContext().contentResolver.openInputStream(uri)
                ?: return result
            // 先把图片复制到缓存文件中
            val chunk = ByteArray(1024)
            inputStream.source().buffer().use { source ->
                file.sink().buffer().use { sink ->
                    var count = source.read(chunk)
                    while (count > 0) {
                        sink.write(chunk, 0, count)
                        count = source.read(chunk)
                    }
                }
            }
            // 抹去拍摄时间、设备、位置等 EXIF 信息
            val exif = ExifInterface(file)
            exif.setAttribute("DateTime", "0")
            exif.setAttribute("Make", "0")
            exif.setAttribute("Model", "0")
            exif.setAttribute("Flash", "0")
            exif.setAttribute("GPSLatitude", "0")
            exif.setAttribute("GPSLongitude", "0")
            exif.setAttribute("GPSLatitudeRef", "N")
            exif.setAttribute("GPSLongitudeRef", "E")
            exif.setAttribute("ExposureTime", "0")
            exif.setAttribute("FNumber", "0")
            exif.setAttribute("ISOSpeedRatings", "0")
            exif.setAttribute("DateTimeDigitized", "0")
            exif.setAttribute("SubSecTime", "0")
            exif.setAttribute("SubSecTimeOriginal", "0")
            exif.setAttribute("GPSAltitude", "0")
            exif.setAttribute("GPSAltitudeRef", "0")
            exif.setAttribute("GPSTimeStamp", "0")
            exif.setAttribute("GPSDateStamp", "0")
            exif.setAttribute("WhiteBalance", "0")
            exif.setAttribute("FocalLength", "0")
            exif.setAttribute("GPSProcessingMethod", "0")
            // If saving fails, the exception is only logged and the unmodified copy's bytes are
            // still returned below.
            try {
                exif.saveAttributes()
            } catch (e: Exception) {
                Logger.e(e, "ImageUtils")
                Logger.d("ImageUtils", e)
            }
            return file.source().buffer().use { it.readByteArray() }
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
            // Both branches return EMPTY_BYTES; a SecurityException only skips the extra debug
            // log.
            return if (e is SecurityException) {
                EMPTY_BYTES
            } else {
                Logger.d("ImageUtils", "e = $e")
                EMPTY_BYTES
            }
        }
    }

    /**
     * Defaults give lossless PNG. The stream's bytes are moved through an okio Buffer and read
     * back out, and any exception yields an empty array.
     */
    fun compressToBytes(bitmap: Bitmap, fileType: String = "png", quality: Int = 100): ByteArray {
        return try {
            val baos = compressToStream(bitmap, fileType, quality)
            val buf = Buffer()
            baos.writeTo(buf.outputStream())
            buf.use { it.readByteArray() }
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
            Logger.d("ImageUtils", e)
            EMPTY_BYTE_ARRAY
        }
    }

    /**
     * 图片等比例缩放
     */
    fun decodeScaledBitmap(inputStream: InputStream, scale: Float): Bitmap? {
        // The target box is scale times the screen size. For example, 0.4 on a 1080x2340 screen
        // gives 432x936.
        val width = (scale * AppConfigurationRegistry.screenWidth).toInt()
        val height = (scale * AppConfigurationRegistry.screenHeight).toInt()

        try {
            // The bytes are copied into a ByteArrayInputStream because the bounds-only decode
            // consumes the stream. reset rewinds it to position 0 for the second decode.
            val byteStream = ByteArrayInputStream(readStreamBytes(inputStream))
            //获取outMetrics
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(byteStream, null, options)
            byteStream.reset()

            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // For a landscape image wider than the box, the target height keeps the aspect ratio.
            // For example, 4000x3000 against width 432 gives target 432x324, ratios 9 and 9,
            // inSampleSize 8, so the decode is 500x375. Images inside the box keep the default
            // sample size of 1.
            if (outWidth > outHeight && outWidth > width) {
                options.inSampleSize = computeInSampleSize(
                    outWidth,
                    outHeight,
                    width,
                    (outHeight * (width * 1f / outWidth)).toInt(),
                    true
                )
            } else if (outWidth <= outHeight && outHeight > height) {
                options.inSampleSize = computeInSampleSize(
                    outWidth,
                    outHeight,
                    (outWidth * (height * 1f / outHeight)).toInt(),
                    height,
                    true
                )
            }
            // The caller's stream can be closed here because its data was already copied.
            inputStream.close()
            options.inJustDecodeBounds = false

            val decodeBitmap = BitmapFactory.decodeStream(byteStream, null, options)

            Logger.d("ImageUtils", "inSampleSize = ${options.inSampleSize}, bitmap = $decodeBitmap")
            byteStream.close()

            return decodeBitmap
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
            Logger.d("ImageUtils", "Exception:$e")
            return null
        }
    }

    /**
     * 图片等比例缩放
     */
    fun decodeScaledBitmap(uri: Uri, scale: Float): Bitmap? {
        val width = (scale * AppConfigurationRegistry.screenWidth).toInt()
        val height = (scale * AppConfigurationRegistry.screenHeight).toInt()

        try {
            // On API 28 and later, ImageDecoder scales each side by scale relative to the image
            // itself, not the screen, and only when a side exceeds the box. For example, 4000x3000
            // at 0.4 becomes 1600x1200. This path returns before the BitmapFactory code below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(appContext().contentResolver, uri),
                    ImageDecoder.OnHeaderDecodedListener { decoder, info, _ ->
                        val outWidth = info.size.width
                        val outHeight = info.size.height
                        if (outWidth > width || outHeight > height) {
                            decoder.setTargetSize(
                                (outWidth * scale).toInt(),
                                (outHeight * scale).toInt()
                            )
                        }
                    }
                )
            }
            // Without ImageDecoder, the content stream is opened twice, once for bounds and once
            // for pixels, because it cannot be rewound.
            var inputStream = appContext().contentResolver.openInputStream(uri)
                ?: return null
            val optionTemp = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(inputStream, null, optionTemp)

            val outWidth = optionTemp.outWidth
            val outHeight = optionTemp.outHeight
            if (outWidth > outHeight && outWidth > width) {
                optionTemp.inSampleSize = computeInSampleSize(
                    outWidth,
                    outHeight,
                    width,
                    (outHeight * (width * 1f / outWidth)).toInt(),
                    true
                )
            } else if (outWidth <= outHeight && outHeight > height) {
                optionTemp.inSampleSize = computeInSampleSize(
                    outWidth,
                    outHeight,
                    (outWidth * (height * 1f / outHeight)).toInt(),
                    height,
                    true
                )
            }
            inputStream.close()

            optionTemp.inJustDecodeBounds = false
            inputStream = appContext().contentResolver.openInputStream(uri)
                ?: return null
            val decodeBitmap = inputStream.use { BitmapFactory.decodeStream(it, null, optionTemp) }

            Logger.d("ImageUtils", "inSampleSize = ${optionTemp.inSampleSize}, bitmap = $decodeBitmap")
            inputStream.close()
            return decodeBitmap
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
            Logger.d("ImageUtils", "Exception:$e")
            return null
        }
    }

    fun isLongImage(uri: Uri): Boolean {
        try {
            var inputStream = appContext().contentResolver.openInputStream(uri)
                ?: return false
            val option = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(inputStream, null, option)
            inputStream.close()
            // A height of at least three times the width counts as long. For example, 1000x3000 is
            // true and 1000x2999 is false.
            return option.outWidth * 3 <= option.outHeight
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
            Logger.d("ImageUtils", "e = $e")
        }
        return false
    }

    /**
     * Reads the full content of the uri. A null stream or any exception yields EMPTY_BYTES.
     */
    fun readUriBytes(uri: Uri): ByteArray {
        try {
            val inputStream = appContext().contentResolver.openInputStream(uri)
                ?: return EMPTY_BYTES
            return inputStream.source().buffer().use {
                it.readByteArray()
            }
        } catch (e: Exception) {
            Logger.e(e, "ImageUtils")
        }
        return EMPTY_BYTES
    }

    data class CompressEvent(val originSize: Long, val currentSize: Long, val limitSize: Long)
}
