// Replaces the Tencent COS SDK's DeleteObjectResult (not served): the answer to DELETE Object.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class DeleteObjectResult extends CosXmlResult {
}
