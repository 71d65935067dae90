package com.quaravex.prinevex.feature.uploading

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.BaseContentFragment
import unnamed.view

// The progress screen (destination uploadingDialogFragment): the uploading rows of the history (UploadHistoryDao,
// upload_state < 0) as they run and finish; the toolbar's clear empties them (ClearCollector).
class UploadingFragment : BaseContentFragment(R.layout.fragment_uploading) {

    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val uploadingList by view<LinearLayout>(R.id.uploadingList)

    override fun isTopInsetEnabled() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.uploading_task)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener { goBack() }
        toolbar.menu.add(0, 1, 0, R.string.uploading_clear)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { clear(); true }
        UploadingViewModel.getInstance().loading.observe(viewLifecycleOwner) { show(it) }
        reload()
    }

    fun reload() {
        launch {
            UploadingViewModel.getInstance().setLoading(withContext(Dispatchers.IO) {
                DB_GLOBAL.uploadHistoryDao().getUploadingImages(0, 1000)
            })
        }
    }

    fun clear() {
        launch {
            withContext(Dispatchers.IO) { ClearCollector<UploadHistoryDao>(FlowCollector { }).emit(DB_GLOBAL.uploadHistoryDao()) }
        }
    }

    private fun show(rows: List<UploadingImageEntity>) {
        uploadingList.removeAllViews()
        if (rows.isEmpty()) {
            uploadingList.addView(AppCompatTextView(requireContext()).apply {
                setText(R.string.uploading_empty)
                setOnClickListener { onViewClicked(this@UploadingFragment, it) }
            })
        }
        rows.forEach { row ->
            val state = when (row.uploadState) {
                "-3" -> "✓"
                "-4" -> "✗"
                else -> "…"
            }
            uploadingList.addView(AppCompatTextView(requireContext()).apply {
                text = "$state ${row.name} ${row.platform}\n${row.url}"
                setPadding(0, 12, 0, 12)
            })
        }
    }
}
