/*
 * Abstract operation holding a Consensus reference, set through setConsensus or the field.
 * Subclasses supply execute and complete, while getConsensus returns the stored reference, or logs
 * and yields null when it is unset.
 */
package unnamed

abstract class AtomicOperation
{
    @JvmField
    var consensus: Consensus<*>? = null;

    fun setConsensus(value: Consensus<*>?)
    {
        consensus = value;
    }

    abstract fun execute(op: Consensus<*>?): Any?;

    fun getConsensus(): Consensus<*>?
    {
        val current = consensus;
        if (current != null)
        {
            return current;
        }
        Logger.log("atomicOp");
        return null;
    }

    abstract fun complete(consensus: Consensus<*>?, value: Any?);
}
