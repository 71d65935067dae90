// Replaces the Tencent Cloud core SDK's ShortTimeCredentialProvider (not served): a permanent
// SecretId/SecretKey whose request signatures stay valid for durationSec seconds.
package com.tencent.qcloud.core.auth

class ShortTimeCredentialProvider(
    internal val secretId: String,
    internal val secretKey: String,
    internal val durationSec: Long,
) : QCloudCredentialProvider
