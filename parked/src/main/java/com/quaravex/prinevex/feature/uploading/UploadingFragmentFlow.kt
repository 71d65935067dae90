/*
 * Wraps another Unit flow so that collecting it collects the wrapped flow through an
 * UploadingFragmentCollector around the caller's collector.
 */
package com.quaravex.prinevex.feature.uploading

import unnamed.Flow
import unnamed.FlowCollector

class UploadingFragmentFlow(
    private val flow: Flow<Unit>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UploadingFragmentCollector(collector))
    }
}
