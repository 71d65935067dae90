package unnamed

class Sequences : SequenceBase() {
    companion object {
        /**
         * Returns an empty Sequence.
         * Example: `empty<T>()`
         */
        @Suppress("UNUSED")
        @JvmStatic
        fun <T> empty(): Sequence<T> {
            return EmptySequence
        }

        /**
         * Wraps the Sequence in a ConstrainedSequence unless it already is one.
         */
        @Suppress("UNUSED")
        @JvmStatic
        fun <T> Sequence<T>.constrained(): Sequence<T> {
            // Returns the receiver unchanged when it is already a ConstrainedSequence, so repeated
            // calls never nest wrappers.
            return (this as? ConstrainedSequence<T>) ?: ConstrainedSequence(this)
        }

        /**
         * Creates a constrained Sequence from an Iterator.
         */
        @Suppress("UNUSED")
        @JvmStatic
        fun <T> fromIterator(iterator: Iterator<T>): Sequence<T> {
            // Every iterator() call hands back the same passed-in iterator, so its elements can be
            // read only once overall.
            return object : Sequence<T> {
                override fun iterator() = iterator
            }.constrained()
        }
    }
}
