// Replaces the Tencent Cloud core SDK's QCloudCredentialProvider (not served): the source of the signing key.
package com.tencent.qcloud.core.auth

/** Only [ShortTimeCredentialProvider] is provided; CosXmlService signs with its SecretId/SecretKey. */
interface QCloudCredentialProvider
