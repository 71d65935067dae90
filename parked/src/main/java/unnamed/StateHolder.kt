package unnamed

/**
 * A StateHolder gives access to a state, a view of it via [flow], and ways to change it.
 *
 * Calls to update state should be made using the [update] or [updateUnit] methods.
 *
 * @param S the type of the state.
 */
interface StateHolder<S> {

    /**
     * The current state value.
     */
    val state: S

    /**
     * Gets the state as an [ax].
     */
    fun flow(): ax<S>

    /**
     * Updates the state by applying a transformer that returns the new state.
     *
     * @param transform transforms the current state to a new one
     */
    fun update(transform: yz<in S, out S>)

    /**
     * Updates the state by applying a transformer which returns [KotlinUnit].
     *
     * @param transform transforms the current state
     */
    fun updateUnit(transform: yz<in S, KotlinUnit>)
}
