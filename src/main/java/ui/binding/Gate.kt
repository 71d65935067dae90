package ui.binding

interface Gate {
    object AppHolder

    companion object {
        /**
         * Runs once, on first use of the companion, loading AppHolder.
         */
        val begin: Boolean = begin()
        fun begin(): Boolean {
            // Referencing the holder forces its class initialization.
            AppHolder
            return true
        }
    }
}
