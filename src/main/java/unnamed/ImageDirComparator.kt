/*
 * Orders image models so that directories come before non-directories.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel

class ImageDirComparator<T> : java.util.Comparator<ImageModel> {
    /**
     * The arguments are swapped, so a true isDir sorts first.
     */
    override fun compare(o1: ImageModel, o2: ImageModel): Int = compareValues(o2.isDir, o1.isDir)

}
