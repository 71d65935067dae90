package unnamed

// Evaluates to [Reportable]'s SubClass (##ChildJob)
fun createChild(parent: Job? = null): Reportable {
    // Each call builds a new ChildJob; the parent defaults to null.
    return ChildJob(parent)
}
