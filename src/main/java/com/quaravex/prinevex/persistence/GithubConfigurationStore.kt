package com.quaravex.prinevex.persistence

import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD

/** The stored GitHub configurations (table_github), as GithubConfigureDialog reads and writes them; blocking, call off the main thread. */
object GithubConfigurationStore {
    fun getAll(): List<GithubConfiguration> = DB_CLOUD.githubDao().githubList

    fun get(id: String): GithubConfiguration? = getAll().firstOrNull { it.id == id }

    fun save(config: GithubConfiguration) = DB_CLOUD.githubDao().addToDBAndSp(listOf(config), false)
}
