package unnamed

class ContinuationResumer<T>(
    continuation: PendingResume<in T>,
) : CancelHandler() {
    @Suppress("UNCHECKED_CAST")
    val continuation: PendingResume<T> = continuation as PendingResume<T>

    override fun cancel(cause: Throwable?) {
        // The cause argument is ignored; the job's own state decides the result.
        val state = job().state()
        if (state is HandledThrowable) {
            // The job failed: resume with its exception
            continuation.resumeWith(ResultBox.wrap(ResultFailures.failure(state.exception)))
        } else {
            // The job completed: resume with its unboxed result
            continuation.resumeWith(ResultBox.wrap(JobStates.unboxState(state)))
        }
    }

    override fun invoke(o: Any?): Any? {
        // A non-Throwable argument throws ClassCastException before resuming.
        cancel(o as Throwable?)
        return EmptyResult.INSTANCE
    }
}
