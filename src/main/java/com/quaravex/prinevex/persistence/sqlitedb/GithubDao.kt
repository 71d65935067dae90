/*
 * Room DAO for GitHub configurations. It can read every row or the rows for one owner and repo,
 * delete rows by owner and repo, by id or all at once, and insert rows that replace on conflict.
 * addToDBAndSp can clear the table first, then inserts the list in order and passes each checked
 * entry to GithubConfiguration.writeToSp. check builds on it so that exactly one stored entry ends
 * up checked.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.quaravex.prinevex.persistence.GithubConfiguration

const val GITHUB_TABLE_NAME = "table_github"

@Dao
interface GithubDao {
    @get:Query("select *from $GITHUB_TABLE_NAME")
    val githubList: List<GithubConfiguration>

    @Query("select *from $GITHUB_TABLE_NAME where owner = :user and repo=:repo ")
    fun getGithubByOwnerAndRepo(
        user: String,
        repo: String
    ): List<GithubConfiguration>

    @Query("delete from $GITHUB_TABLE_NAME where owner = :owner and repo=:repo")
    fun deleteGithubByOwnerAndRepo(
        owner: String,
        repo: String
    )

    /**
     * REPLACE overwrites a stored row whose primary key matches instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addGithub(github: GithubConfiguration?)

    fun addToDBAndSp(
        list: List<GithubConfiguration>,
        clear: Boolean
    ) {
        // With clear false, rows missing from the list stay in the table.
        if (clear) {
            clear()
        }
        for (github in list) {
            addGithub(github)
            if (github.isCheck) {
                GithubConfiguration.writeToSp(github)
            }
        }
    }

    /**
     * 更改选择状态
     * true：选择 false：不选择
     */
    @Transaction
    fun check(githubID: String) {
        // Each row is rewritten with isCheck true only where its id equals githubID; ids a, b, c
        // with githubID b give false, true, false, and an unknown id unchecks them all.
        val list = githubList.map {
            it.copy(
                isCheck = it.id == githubID
            )
        }
        // Passing false is enough because the list already holds every row, and @Transaction keeps
        // the read and the rewrites in one transaction.
        addToDBAndSp(list, false)
    }

    @Query("delete from $GITHUB_TABLE_NAME where id = :id")
    fun deleteById(id: String)

    @Query("delete from $GITHUB_TABLE_NAME")
    fun clear()
}
