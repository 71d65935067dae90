package com.quaravex.prinevex.feature.uploading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.sqlitedb.DB_GLOBAL
import com.quaravex.prinevex.persistence.sqlitedb.UploadHistoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import unnamed.BaseDialogFragment
import unnamed.view

// The progress screen (dialog destination uploadingDialogFragment, so MainFragment stays started under it and
// handles each finished upload): the uploading rows of the history (UploadHistoryDao, upload_state < 0) as they run
// and finish; the toolbar's clear empties them (ClearCollector).
class UploadingFragment : BaseDialogFragment() {

    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val uploadingList by view<LinearLayout>(R.id.uploadingList)

    // The rows shown, by uri, until the toolbar's clear: a finished row ("-3"/"-4") stays as it is shown, also after
    // MainFragment marks it "1" (it leaves the uploading rows) or "-1" in the history.
    private val shown = linkedMapOf<String, UploadingImageEntity>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_uploading, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.uploading_task)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener { dismissDialog() }
        toolbar.menu.add(0, 1, 0, R.string.uploading_clear)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { clear(); true }
        UploadingViewModel.getInstance().loading.observe(viewLifecycleOwner) { show(it) }
        reload()
    }

    // Shown directly, not posted to the live data, where it could stand in for a newer list of a finished upload.
    fun reload() {
        launch {
            show(withContext(Dispatchers.IO) {
                DB_GLOBAL.uploadHistoryDao().getUploadingImages(0, 1000)
            })
        }
    }

    fun clear() {
        shown.clear()
        launch {
            withContext(Dispatchers.IO) { ClearCollector<UploadHistoryDao>(FlowCollector { }).emit(DB_GLOBAL.uploadHistoryDao()) }
        }
    }

    private fun show(list: List<UploadingImageEntity>) {
        list.forEach { if (shown[it.uri]?.uploadState !in setOf("-3", "-4")) shown[it.uri] = it }
        val rows = shown.values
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
