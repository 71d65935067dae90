/*
 * Creates view models by finding callback entries whose class equals the requested class and
 * running their initializers with the creation extras.
 */
package unnamed

class ViewModelFactory(
    vararg initializers: CallbackEntry<*>
): ViewModelProvider.Factory {

    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // Every matching initializer is run; the last one's result is kept
        for (entry in initializers) {
            if (entry.clazz == modelClass) {
                // A result that is not a ViewModel becomes null, even after an earlier match.
                viewModel = entry.initializer.invoke(extras) as? ViewModel
            }
        }

        // Throws IllegalArgumentException when nothing produced a ViewModel.
        requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

}
