/*
 * Updates the state of one upload's file in the upload history database, stamped with the current
 * time.
 */
package unnamed

import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL

class ChangeDbStateCoroutine(
    private val uploadId: String,
    private val fileName: String,
    private val state: String,
) {
    /**
     * The time is read when this is invoked, not when the object is constructed.
     */
    suspend operator fun invoke() {
        DB_GLOBAL
            .uploadHistoryDao()
            .changeState(
                uploadId,
                fileName,
                state,
                System.currentTimeMillis(),
            )
    }
}
