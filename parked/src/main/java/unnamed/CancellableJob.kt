/*
 * Extends BaseJob so callers can obtain a CancellationException from the job.
 */
package unnamed

import java.util.concurrent.CancellationException

interface CancellableJob : BaseJob {
    fun getCancellationException(): CancellationException
}
