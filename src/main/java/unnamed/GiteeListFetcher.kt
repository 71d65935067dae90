/*
 * Wraps a GiteeDao so calling the object like a function returns its list of GiteeConfiguration
 * entries.
 */
package unnamed

import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.GiteeDao

class GiteeListFetcher(private val dao: GiteeDao) {
    /**
     * Returns the list from getList as is; call it from a coroutine or another suspend function.
     */
    suspend operator fun invoke(): List<GiteeConfiguration> = dao.getList()
}
