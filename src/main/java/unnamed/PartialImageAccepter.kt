/*
 * Returns true for every partial image, so ImageDecoder keeps what it decoded instead of failing.
 */
package unnamed

import android.graphics.ImageDecoder

object PartialImageAccepter : ImageDecoder.OnPartialImageListener {
  override fun onPartialImage(e: ImageDecoder.DecodeException): Boolean {
    return true
  }
}
