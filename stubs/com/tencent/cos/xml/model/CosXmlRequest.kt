// Replaces the Tencent COS SDK's CosXmlRequest (not served): the base of COS requests, with the choice of what is signed.
package com.tencent.cos.xml.model

abstract class CosXmlRequest internal constructor(internal val bucket: String) {
    internal var signParams: Set<String>? = null
    internal var signHeaders: Set<String>? = null

    /**
     * Limits the signature to these query parameter and header names (case-insensitive);
     * null keeps the default: every query parameter, and every header the request sets itself.
     */
    fun setSignParamsAndHeaders(signParams: Set<String>?, signHeaders: Set<String>?) {
        this.signParams = signParams
        this.signHeaders = signHeaders
    }
}
