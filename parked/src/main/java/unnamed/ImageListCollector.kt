package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

/**
 * Each collect call starts a fresh upstream collection; values reach the downstream only through
 * UploadingFlowMapper.
 */
class ImageListCollector(
    private val upstream: Flow<List<ImageModel>>
) : Flow<List<ImageModel>> {
    override suspend fun collect(collector: SuspendSink<List<ImageModel>>) {
        // Collect the upstream through a mapper wrapped around the downstream collector
        upstream.collect(UploadingFlowMapper(collector))
    }
}
