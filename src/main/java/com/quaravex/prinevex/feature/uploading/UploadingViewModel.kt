package com.quaravex.prinevex.feature.uploading

import androidx.lifecycle.MutableLiveData
import com.quaravex.prinevex.persistence.sqlitedb.DBImage

// Written from its callers (ClearCollector, MainViewModel's uploading rows): the uploading rows the progress screen shows.
typealias UploadingImageEntity = DBImage

class UploadingViewModel {

    val loading = MutableLiveData<List<UploadingImageEntity>>(emptyList())

    fun setLoading(list: List<UploadingImageEntity>) = loading.postValue(list)

    companion object {
        private val instance = UploadingViewModel()

        fun getInstance() = instance
    }
}
