package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

// Orders image models by creation time, newest first.
class CreateTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // o2 comes first to reverse the order; a non-ImageModel element throws ClassCastException.
        return compareValues((o2 as ImageModel).createTime, (o1 as ImageModel).createTime)
    }
}
