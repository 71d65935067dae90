package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

// Cancels the upload job once the upload flow stops.
public suspend fun handleException(
    job: Job,
    collector: FlowCollector<Unit>,
    e: Throwable
) {
    // Cancelling an already completed or cancelled job has no further effect, so repeated calls
    // are harmless.
    job.cancel()
}
