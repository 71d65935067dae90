/*
 * Suspends to fetch the coding configuration list, returning the given DAO's getList result
 * unchanged.
 */
package unnamed

import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.prinevex.persistence.sqlitedb.CodingDao

suspend fun CodingListLoader(dao: CodingDao): List<CodingConfiguration> {
    return dao.getList()
}
