/*
 * Configures decoding when ImageDecoder has read an image header: it selects the low-RAM memory
 * policy, requests a sample size from ImageUtils.computeSampleSize when the longer side exceeds
 * maxSize, and registers PartialImageAccepter to handle damaged images.
 */
package unnamed

import android.graphics.ImageDecoder

class ScaleHeaderListener(private val scale: Float, private val maxSize: Int, private val sampleSize:Int) :
  ImageDecoder.OnHeaderDecodedListener {
  override fun onHeaderDecoded(
    decoder: ImageDecoder,
    info: ImageDecoder.ImageInfo,
    source: ImageDecoder.Source
  ) {
    Logger.tagged.debug("ImageUtils", "scale = " + scale + ", originWidth = " + info.size.width + ",originHeight = " + info.size.height)
    decoder.memorySizePolicy = ImageDecoder.MEMORY_POLICY_LOW_RAM
    // Square images take the second branch, and if neither side exceeds maxSize no target sample
    // size is set, so the decoder's default sampling stays.
    if (info.size.width > info.size.height && info.size.width > maxSize) {
      val compressWidth = maxSize
      // The height is scaled by the same ratio, so a 4000x3000 image with maxSize 1000 gives a
      // compressHeight of 750.
      val compressHeight = (compressWidth * 1f / info.size.width * info.size.height).toInt()

      Logger.tagged.debug("ImageUtils", "compressWidth = $compressWidth,compressHeight = $compressHeight")
      decoder.setTargetSampleSize(
        ImageUtils.computeSampleSize(
          info.size.width,
          info.size.height,
          sampleSize,
          compressHeight,
          true
        )
      )
    } else if (info.size.width <= info.size.height && info.size.height > maxSize) {
      val compressHeight = maxSize
      // This mirrors the landscape case, so a 2000x5000 image with maxSize 1000 gives a
      // compressWidth of 400.
      val compressWidth = (compressHeight * 1f / info.size.height * info.size.width).toInt()

      Logger.tagged.debug("ImageUtils", "compressWidth = $compressWidth,compressHeight = $compressHeight")
      decoder.setTargetSampleSize(
        ImageUtils.computeSampleSize(
          info.size.width,
          info.size.height,
          compressWidth,
          sampleSize,
          true
        )
      )
    }
    //图片有损坏不抛出异常
    decoder.onPartialImageListener = PartialImageAccepter
  }
}
