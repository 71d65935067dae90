package unnamed

/**
 * Flow of a [List] of [PreuploadModel] that collects [flow] through a
 * [PreuploadFlowCollector] bound to the given [PreuploadState].
 */
internal class MappedFlowCollector(
    private val flow: Flow<List<PreuploadModel>>,
    private val timeout: Long,
    private val viewModel: CloudUploadViewModel,
    private val state: PreuploadState
): Flow<List<PreuploadModel>> {
    /**
     * Each call collects the upstream flow again through a fresh PreuploadFlowCollector that wraps
     * the downstream collector, so separate collections share no collector.
     */
    override suspend fun collect(collector: FlowCollector<List<PreuploadModel>>) {
        // collect previous flow, and apply mapping
        flow.collect(
            PreuploadFlowCollector(
                collector,
                timeout,
                viewModel,
                state
            )
        )
    }

}
