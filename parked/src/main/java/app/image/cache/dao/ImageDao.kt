/*
 * Room DAO over table_image that splits rows into upload_state '1' and all others, with counts,
 * newest-first lists and deletes for each side. updateState reads a row by id and reinserts a
 * changed copy in one transaction, and an unknown id changes nothing.
 */
package app.image.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
interface ImageDao {

    @Query("SELECT COUNT(*) FROM table_image WHERE upload_state = '1'")
    fun getUploadedCount(): Int


    @Query("SELECT COUNT(*) FROM table_image WHERE upload_state <> '1'")
    fun getUploadingCount(): Int

    /**
     * Always the first page: the newest size rows not in state '1', re-emitted by the Flowable
     * when the table changes.
     */
    @Query("SELECT * FROM  table_image WHERE upload_state <> '1' ORDER BY create_time DESC LIMIT :size OFFSET 0")
    fun getUploadingImages(size: Int = 15): Flowable<List<DBImage>>

    /**
     * page is zero-based: page 2 with size 15 skips 30 rows and returns rows 31 to 45.
     */
    @Query("SELECT * FROM  table_image WHERE upload_state = '1' ORDER BY create_time DESC LIMIT :size OFFSET :page * :size")
    fun getUploadedImages(page: Int, size: Int): Flowable<List<DBImage>>


    @Query("SELECT * FROM  table_image WHERE upload_state = '1'  ORDER BY create_time  DESC LIMIT :size OFFSET 0")
    fun getRecentUploadedImages(size: Int): List<DBImage>


    @Query("DELETE FROM table_image WHERE upload_state <> '1' ")
    fun deleteUploadingImages()

    /**
     * REPLACE overwrites a row with the same id, which updateState relies on.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(image: DBImage)

    @Query("DELETE FROM table_image WHERE id = :id")
    fun deleteById(id: String)

    @Query("SELECT * FROM table_image WHERE id = :id")
    fun get(id: String): DBImage?

    @Transaction
    fun updateState(id: String, uploadState: String?, url: String?) {
        get(id)?.also { dbImage ->
            insert(dbImage.copy(uploadState = uploadState, url = url))
        }
    }

}
