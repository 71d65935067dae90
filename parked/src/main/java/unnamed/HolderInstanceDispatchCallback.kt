package unnamed

/**
 * Returns a [Callback] that resolves an [UploadRepositoryHolder] with the given qualifier and
 * parameters, from the target's own scope when it is a [PendingAction], else from the root scope.
 */
fun HolderInstanceDispatchCallback(target: Task, context: ValueProvider, callback: Callback): Callback = {
    (when (target) {
        is PendingAction -> target.resolve()
        else -> target.container().registry().rootScope()
    }).get(UploadRepositoryHolder::class, context, callback)
}
