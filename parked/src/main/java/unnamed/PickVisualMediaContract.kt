/*
 * Describes picker requests as a sealed set of cases and maps each case to a mime type, with null
 * meaning any type; the companion also reports whether the photo picker can be used.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions

open class PickVisualMediaContract : ResultContract<@JvmSuppressWildcards MediaConfig, Uri?>() {

    /**
     * Sealed, so the when in mimeType covers every case without an else.
     */
    sealed interface MediaRequest
    object AnyImage : MediaRequest
    class ExactMimeType : MediaRequest {
        var mimeType: String? = null
    }
    object Default : MediaRequest


    companion object PhotoPickerSupport {

        @SuppressLint("ClassVerificationFailure", "NewApi")
        fun isPhotoPickerAvailable(): Boolean {
            // True on API 33 and up, or on API 30 to 32 when the R extension version is at least
            // 2.
            return Build.VERSION.SDK_INT >= 33 ||
                    Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
        }

        /**
         * Mime type to request from the picker; null leaves the type open.
         */
        fun mimeType(input: MediaRequest): String? = when (input) {
            is AnyImage -> "image/*"
            is ExactMimeType -> input.mimeType
            is Default -> null
        }
    }
}
