/*
 * Holds one decision that is set at most once across threads. select reads the stored value and,
 * only while it is still the undecided marker, computes a candidate with affect and races to
 * install it through decide's compare-and-set. Every caller then passes whichever value won to
 * complete, so all callers see the same decision.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class Consensus<T> : Orderable() {
    companion object {
        // 通过字段名 "_consensus" 原子地更新共识值
        @JvmField
        val CONSENSUS_UPDATER: AtomicReferenceFieldUpdater<Consensus<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(Consensus::class.java, Any::class.java, "_consensus")
    }

    @Volatile
    private var _consensus: Any? = ConsensusMarkers.UNDECIDED

    // 尝试通过CAS将共识值从UNDECIDED更新到当前候选值
    // 返回最终达成的共识值（可能是其他线程设置的值）
    fun decide(decision: Any?): Any? {
        val cur = _consensus
        val undecided = ConsensusMarkers.UNDECIDED
        if (cur !== undecided) return cur
        // If this compare-and-set fails, another thread won the race, and the value it stored is
        // returned instead of this caller's candidate.
        val upd = CONSENSUS_UPDATER.compareAndSet(this, undecided, decision)
        if (upd) return decision
        return _consensus
    }

    @Suppress("UNCHECKED_CAST")
    final override fun select(affected: Any?): Any? {
        var decision = _consensus
        if (decision === ConsensusMarkers.UNDECIDED) {
            decision = decide(affect(affected as T))
        }

        complete(affected as T, decision)
        return decision
    }
    abstract fun affect(affected: T): Any?
    abstract fun complete(affected: T, decision: Any?)
    fun isDecided(): Boolean {
        return  _consensus !== ConsensusMarkers.UNDECIDED
    }
    open fun timeout(): Long { return 0L }
    fun currentConsensus(): Any? { return _consensus }
    override fun next(): Consensus<*> { return this }


}
