/*
 * Clears the GitHub DAO of DB_CLOUD, then its coding DAO.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

suspend fun performLogoutCoroutine(){
    DB_CLOUD.githubDao().clear()
    DB_CLOUD.codingDao().clear()
}
