// Replaces the Tencent COS SDK's CosXmlResult (not served): HTTP status, reason phrase and object URL of an answer.
package com.tencent.cos.xml.model;

/** Java on purpose: the fields read from Kotlin as platform types, as with the SDK. */
public class CosXmlResult {
    /** HTTP status code of the answer, e.g. 200 or 204. */
    public int httpCode;
    /** HTTP reason phrase of the answer (empty over HTTP/2). */
    public String httpMessage;
    /** URL of the bucket or object the request addressed, e.g. https://b-125.cos.ap-guangzhou.myqcloud.com/img/a.png. */
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + httpMessage + "\n" + accessUrl;
    }
}
