// Replaces the Tencent COS SDK's CosXmlServiceException (not served): a COS error answer (HTTP status,
// reason phrase, and the Code/Message/RequestId of its XML Error body).
package com.tencent.cos.xml.exception

class CosXmlServiceException(
    /** HTTP status, e.g. 403. */
    val statusCode: Int,
    /** HTTP reason phrase, e.g. "Forbidden" (empty over HTTP/2). */
    val httpMessage: String?,
    /** The Error body's Code, e.g. "SignatureDoesNotMatch"; null without an XML Error body. */
    val errorCode: String?,
    /** The Error body's Message; without one, the answer's body text or the reason phrase. */
    val errorMessage: String?,
    /** The Error body's RequestId, else the x-cos-request-id header; may be null. */
    val requestId: String?,
) : Exception(errorMessage) {

    override fun toString(): String =
        "CosXmlServiceException: $errorMessage (Status Code: $statusCode $httpMessage; Error Code: $errorCode; Request ID: $requestId)"
}
