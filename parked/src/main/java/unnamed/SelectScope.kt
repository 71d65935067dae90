package unnamed

/**
 * Clause that can be registered in a select expression; the block receives a value of type [Q].
 */
interface SelectScope<Q> {

    /**
     * The registrar may accept any supertype of R, the block's result type.
     */
    public fun <R> onSelect(select: SelectRegistrar<in R>, block: suspend Q.() -> R)
}
