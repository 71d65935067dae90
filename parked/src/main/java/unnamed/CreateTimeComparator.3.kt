package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class CreateTimeComparator<T> : java.util.Comparator<ImageModel> {


    // Newest first: compares in reverse order of creation time.
    override fun compare(left: ImageModel, right: ImageModel): Int {
        // A null createTime ranks lowest in compareValues, so it sorts last here.
        return compareValues(right.createTime, left.createTime)
    }
}
