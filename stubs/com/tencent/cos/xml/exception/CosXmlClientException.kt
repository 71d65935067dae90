// Replaces the Tencent COS SDK's CosXmlClientException (not served): a request that failed before COS answered.
package com.tencent.cos.xml.exception

/** [errorCode]: [INVALID_ARGUMENT], [INVALID_CREDENTIALS], [IO_ERROR] or [USER_CANCELLED]. */
class CosXmlClientException(
    val errorCode: Int,
    message: String?,
    cause: Throwable? = null,
) : Exception(message, cause) {

    override fun toString(): String = "CosXmlClientException(errorCode=$errorCode): $message"

    companion object {
        const val INVALID_ARGUMENT = 10000
        const val INVALID_CREDENTIALS = 10001
        const val IO_ERROR = 20001
        const val USER_CANCELLED = 30000
    }
}
