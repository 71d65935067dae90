package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DBCollect

// Orders by creation time, newest first
class CreateTimeComparator<T> : Comparator<DBCollect> {
    override fun compare(first: DBCollect, second: DBCollect): Int {
        // The operands are swapped relative to the parameters; keep this order to keep the sort
        // direction.
        return second.createTime compareTimes first.createTime
    }
}
