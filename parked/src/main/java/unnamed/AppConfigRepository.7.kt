package unnamed

import com.quaravex.prinevex.model.CdKey

// This file shows part of the class AppConfigRepository. This part looks up a CdKey by its key
// by fetching the CdKey pages one after another until a match is found or a page has no entries.
// Members used here, declared elsewhere:
//   suspend fun cdKeys(page: Int, <second parameter with a default value>): Pair<List<CdKey>?, Any?>
class AppConfigRepository : BaseRepository2() {
    suspend fun findCdKey(key: String): CdKey? {
        // Pages are scanned from 0 until the first empty one.
        var i = 0
        while (true) {
            // A null page counts as empty, so a failed fetch ends the search with null.
            val items = cdKeys(i++).first ?: listOf()
            items.firstOrNull { it.key == key }?.let { return@findCdKey it }
            if (items.isEmpty()) return@findCdKey null
        }
    }
}
