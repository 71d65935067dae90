/*
 * Room queries over table_image that group rows by upload_state, where 1 counts as uploaded and
 * negative values as uploading. The helpers read a row by uri, copy it with new fields and save it
 * back through REPLACE.
 */
package com.quaravex.prinevex.persistence.sqlitedb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UploadHistoryDao {
    @Query("select * from table_image where upload_state = 1 order by create_time desc limit :size")
    fun getUploadSuccessImages(size: Int = 15): List<DBImage>

    /**
     * Pages start at zero, so page 2 with size 15 skips 30 rows. Only states from -100 to -1 are
     * returned here, while getUploadingCount counts every negative state.
     */
    @Query("select * from table_image where upload_state >= -100 and upload_state < 0 limit :size offset :page*:size")
    fun getUploadingImages(page: Int, size: Int = 15): List<DBImage>

    @Query("select * from table_image where upload_state = 1 order by create_time desc limit :size offset :page*:size")
    fun getUploadSuccessPage(page: Int, size: Int = 15): List<DBImage>

    @Query("select count(*) from table_image where upload_state = 1")
    fun getUploadSuccessCount(): Int

    @Query("select count(*) from table_image where upload_state<0")
    fun getUploadingCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(bean: DBImage)

    @Query("select * from table_image where url = :url limit 1")
    fun getByFileUrl(url: String): List<DBImage>

    @Query("select * from table_image where uri = :uri")
    fun getByFileUri(uri: String): List<DBImage>

    @Query("delete from table_image where url = :url")
    fun deleteByUrl(url: String)

    @Query("select * from table_image where uri = :id limit 1")
    fun get(id: String): DBImage?

    @Query("delete from table_image where uri = :id")
    fun delete(id: String)

    /**
     * Runs one delete query per id, so an empty array deletes nothing.
     */
    fun delete(ids: Array<String>) {
        ids.forEach {
            delete(it)
        }
    }

    @Query("delete from table_image")
    fun deleteAll()

    @Query("delete from table_image where upload_state < 0")
    fun clearUploading()

    @Query("delete from table_image where upload_state = 0 and platform = 'platform_coding'")
    fun clearCodingUploading()

    /**
     * If no row has fileUri, nothing is written; otherwise the copied row replaces the old one
     * through save.
     */
    fun changeState(
        fileUri: String,
        state: String,
        newUrl: String,
        code: Long = 0
    ) {
        get(fileUri)?.let {
            val newImage = it.copy(
                uploadState = state,
                url = newUrl
            )
            save(newImage)
        }
    }

    /**
     * Follows the same read, copy and save pattern as changeState, changing only collected.
     */
    fun updateCollect(
        uri: String,
        collect: Boolean,
    ) {
        get(uri)?.let {
            val newImage = it.copy(
                collected = collect,
            )
            save(newImage)
        }
    }
}
