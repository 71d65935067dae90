package com.quaravex.prinevex.feature.uploading

import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted DAO to Unit after clearing the pending uploads and resetting the loading list.
class ClearCollector<T>(private val collector: FlowCollector<Unit>) :
    FlowCollector<T> {
    /**
     * A non-UploadHistoryDao value throws ClassCastException before anything is cleared.
     */
    override suspend fun emit(value: T) {
        (value as UploadHistoryDao).clearUploading()
        UploadingViewModel.getInstance().setLoading(emptyList<UploadingImageEntity>())
        // Emits only after both clears complete.
        collector.emit(Unit)
    }

}
