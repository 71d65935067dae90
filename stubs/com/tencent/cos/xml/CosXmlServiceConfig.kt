// Replaces the Tencent COS SDK's CosXmlServiceConfig (not served): region, http/https and the executor for uploads.
package com.tencent.cos.xml

import java.util.concurrent.Executor

class CosXmlServiceConfig private constructor(
    internal val region: String,
    internal val https: Boolean,
    internal val executor: Executor?,
) {
    class Builder {
        private var region = ""
        private var https = true
        private var executor: Executor? = null

        fun setRegion(region: String): Builder = apply { this.region = region }

        /** false gives http://<bucket>.cos.<region>.myqcloud.com; https is the default. */
        fun isHttps(isHttps: Boolean): Builder = apply { this.https = isHttps }

        /** Where uploads run; without one they run on a shared background thread pool. */
        fun setExecutor(executor: Executor?): Builder = apply { this.executor = executor }

        fun builder(): CosXmlServiceConfig = CosXmlServiceConfig(region, https, executor)
    }
}
