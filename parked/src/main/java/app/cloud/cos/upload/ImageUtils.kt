/*
 * Decodes content-URI images into bitmaps no larger than a share of the screen, and turns bitmaps
 * or URIs into byte arrays. decodeBitmap picks that share from networkQuality() and scales the
 * screen size by it. On API 28 and up it hands the limits to TargetSizeListener, which sets the
 * decoder's target size once the header is read. Older versions read the bounds first, choose a
 * power-of-two inSampleSize with calculateInSampleSize, then reopen the URI for the real decode.
 * compressToStream encodes with compressQuality(), and bitmapToByteArray wraps it.
 */
package app.cloud.cos.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import androidx.annotation.Px
import app.cloud.cos.network.quality.compressQuality
import app.cloud.cos.network.quality.networkQuality
import org.koin.java.KoinJavaComponent
import java.io.ByteArrayOutputStream
import java.io.IOException

object ImageUtils {

    private val logger = LogHelper("ImageUtils")

    /**
     * Injected lazily from Koin, so Koin must already hold a Context binding when any method first
     * touches it.
     */
    private val context: Context by KoinJavaComponent.inject(Context::class.java)

    private object PartialImageListener : ImageDecoder.OnPartialImageListener {
        // Returning true makes ImageDecoder hand back the partly decoded bitmap instead of
        // throwing when the data is truncated or corrupt.
        override fun onPartialImage(e: ImageDecoder.DecodeException): Boolean {
            return true
        }
    }

    /**
     * Shrinks only the longer side down to its limit and keeps the aspect ratio; images already
     * within bounds decode at full size.
     */
    private class TargetSizeListener(
        private val targetWidth: Int,
        private val targetHeight: Int
    ) : ImageDecoder.OnHeaderDecodedListener {
        override fun onHeaderDecoded(
            decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source
        ) {
            logger.debug("originWidth = ${info.size.width},originHeight = ${info.size.height}")

            if (info.size.width > info.size.height && info.size.width > targetWidth) {
                // Example: a 4000x3000 header with targetWidth 864 gives ratio 0.216 and a target
                // of 864x648.
                val ratio = targetWidth * 1.0f / info.size.width
                val compressHeight = (info.size.height * ratio).toInt()
                logger.debug("compressWidth = $targetWidth,compressHeight = $compressHeight")
                decoder.setTargetSize(targetWidth, compressHeight)
                decoder.setOnPartialImageListener(PartialImageListener)
                return
            }

            // Square images fall into this branch, so the height limit governs them.
            if (info.size.width <= info.size.height && info.size.height > targetHeight) {
                val ratio = targetHeight * 1.0f / info.size.height
                val compressWidth = (info.size.width * ratio).toInt()
                logger.debug("compressWidth = $compressWidth,compressHeight = $targetHeight")
                decoder.setTargetSize(compressWidth, targetHeight)
            }

            decoder.setOnPartialImageListener(PartialImageListener)
        }
    }


    fun decodeBitmap(uri: Uri): Bitmap? {
        // 根据网络质量缩放屏幕尺寸
        val fixSize = when (networkQuality()) {
            100 -> 0.8f
            80 -> 0.6f
            60 -> 0.5f
            else -> 0.5f
        }
        val screenWidth = (screenWidth() * fixSize).toInt()
        val screenHeight = (screenHeight() * fixSize).toInt()
        try {
            // On this path a decode failure throws rather than returning null, so the catch below
            // turns it into a null result.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                ImageDecoder.decodeBitmap(source, TargetSizeListener(screenWidth, screenHeight))
            } else {
                // 设置图片压缩大小
                context.contentResolver.openInputStream(uri)?.let { inputStream ->
                    val options = BitmapFactory.Options()
                    // The bounds pass only fills outWidth and outHeight but consumes the stream,
                    // which is why the URI is opened again for the pixel decode.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(inputStream, null, options)

                    // When neither branch matches, inSampleSize stays at its default, so the image
                    // decodes at full size.
                    if (options.outWidth > options.outHeight && options.outWidth > screenWidth) {
                        // 横屏 ,以宽为基准，收缩
                        val scale = screenWidth * 1.0f / options.outWidth
                        // Example: 4000x3000 against 864x648 gives 4000/864 = 4 and 3000/648 = 4,
                        // both already powers of two, so sampling 4 decodes at 1000x750.
                        options.inSampleSize = calculateInSampleSize(
                            options.outWidth,
                            options.outHeight,
                            reqWidth = screenWidth,
                            reqHeight = (options.outHeight * scale).toInt(),
                            fitGreater = true
                        )
                    } else if (options.outWidth <= options.outHeight && options.outHeight > screenHeight) {
                        // 竖屏,已高为基准，收缩
                        val scale = screenHeight * 1.0f / options.outHeight
                        options.inSampleSize = calculateInSampleSize(
                            options.outWidth,
                            options.outHeight,
                            reqWidth = (options.outWidth * scale).toInt(),
                            reqHeight = screenHeight,
                            fitGreater = true
                        )
                    }

                    inputStream.close()
                    context.contentResolver.openInputStream(uri)?.use { stream ->
                        options.inJustDecodeBounds = false
                        BitmapFactory.decodeStream(stream, null, options).also {
                            logger.debug("inSampleSize = ${options.inSampleSize}, bitmap = $it")
                            stream.close()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            logger.error("Exception:$e")
        }
        return null
    }

    /**
     * 根据需求的宽和高以及图片实际的宽和高计算SampleSize
     */
    @JvmStatic
    fun calculateInSampleSize(
        @Px srcWidth: Int, @Px srcHeight: Int,
        @Px reqWidth: Int, @Px reqHeight: Int,
        fitGreater: Boolean = false
    ): Int {
        // Integer division followed by highestOneBit rounds down to a power of two, e.g. 3000/500
        // = 6 becomes 4, and a source smaller than the request gives 0, which is lifted to 1.
        val widthSample = (srcWidth / reqWidth).let {
            Integer.highestOneBit(it).coerceAtLeast(1)
        }

        val heightSample = (srcHeight / reqHeight).let {
            Integer.highestOneBit(it).coerceAtLeast(1)
        }

        // With fitGreater the smaller sample is used, which keeps both decoded sides at least as
        // large as requested; otherwise the larger sample shrinks the image further.
        return if (fitGreater) widthSample.coerceAtMost(heightSample) else widthSample.coerceAtLeast(heightSample)
    }

    @Throws(IOException::class)
    fun bitmapToByteArray(bitmap: Bitmap?, format: String): ByteArray {
        // A null bitmap gives an empty array instead of an exception.
        return bitmap?.compressToStream(format)?.toByteArray() ?: ByteArray(0)
    }

    @Throws(IOException::class)
    fun uriToByteArray(uri: Uri): ByteArray {
        // When the resolver returns no stream, the result is an empty array; use closes the stream
        // after it has been read.
        return context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
    }

    @Throws(IOException::class)
    fun Bitmap.compressToStream(format: String): ByteArrayOutputStream {
        return ByteArrayOutputStream().also { stream ->
            stream.use {
                // Any format string other than exactly "png" encodes as JPEG, and PNG output
                // ignores the quality value. Closing a ByteArrayOutputStream does not discard its
                // bytes, so the caller can still call toByteArray.
                compress(
                    if (format == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                    compressQuality(),
                    stream
                )
                stream.flush()
            }
        }
    }
}
