package unnamed

/** A [Sink] that forwards every call to [delegate]. */
abstract class ForwardingSink(
    /** Returns the sink to which this instance currently delegates. */
    @get:JvmName("delegate")
    val delegate: Sink,
) : Sink {

    /** Same as [delegate]. */
    @JvmName("_deprecated_delegate")
    fun delegate(): Sink = delegate

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * Closing this sink also closes the wrapped sink.
     */
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        // Uses the runtime subclass name, so subclass Foo wrapping sink s prints as Foo(s).
        return "${javaClass.simpleName}($delegate)"
    }
}
