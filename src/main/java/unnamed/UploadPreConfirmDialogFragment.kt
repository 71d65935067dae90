/*
 * The preview page's rows live in the presenter's tasks LiveData, which showTasks redraws on every
 * change. A sticky UriListHolder event fills it through the presenter's handle. upload() either
 * hands the queue to the main screen or reads each image's bytes and uploads it here. Finished
 * uploads come back through the activity's MainViewModel.uploadTask and replace the matching row,
 * found by uri.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page of ShareReceiverSheetFragment: the shared or picked images (UriListHolder events), and an
 * upload button that sends them through the upload queue to the chosen host.
 */
class UploadPreConfirmDialogFragment : Fragment() {

    /**
     * Scoped to this fragment. Its tasks are written by handle and by the uploadTask observer, and
     * read by upload().
     */
    val presenter by viewModels<PreuploadViewModel>()

    /**
     * Scoped to the activity, so the upload queue and finished tasks are shared with the main
     * screen.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    private lateinit var titleView: TextView
    private lateinit var listView: LinearLayout
    lateinit var uploadButton: Button

    /**
     * Built in code: a title, a vertical list that showTasks empties and refills, and the upload
     * button. The padding is in pixels.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        titleView = TextView(context)
        listView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        uploadButton = Button(context).apply {
            id = R.id.confirm
            text = getString(R.string.preupload_upload)
            setOnClickListener { this@UploadPreConfirmDialogFragment.upload() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ColorUtil.getColor(context, R.color.bulk_copy_background))
            setPadding(48, 48, 48, 48)
            addView(titleView)
            addView(listView)
            addView(uploadButton)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.tasks.observe(viewLifecycleOwner) { tasks -> showTasks(tasks) }
        // Sticky: a UriListHolder posted before this page existed is still delivered. It is bound
        // to the fragment, not to its view.
        LiveEventBusCore.instance.forClass(UriListHolder::class.java).observe(this, isSticky = true) {
            getPresenterOf(this).handle(it, DirectUploadTask(this))
        }
        // A finished upload of this page: its link goes into the history (keyed by uri) and shows in its row.
        mainViewModel.uploadTask.observe(viewLifecycleOwner) { task ->
            if (task != null && task.state == "4" && presenter.tasks.value.orEmpty().any { it.uri == task.uri }) {
                // Only a success goes into the history, with state "1". A failed task still
                // replaces its row, and its empty url makes the row show the file name.
                if (task.isSuccess) mainViewModel.updateItem(task.uri, task.url, "1")
                // Setting the value fires the observer above, so the list redraws with the
                // finished task.
                presenter.tasks.value = presenter.tasks.value.orEmpty().map { if (it.uri == task.uri) task else it }
            }
        }
    }

    private fun showTasks(tasks: List<UploadTask>) {
        titleView.text = getString(R.string.preupload_title, tasks.size)
        listView.removeAllViews()
        tasks.forEach { task ->
            listView.addView(TextView(requireContext()).apply {
                text = if (task.url.isEmpty()) "${task.pureName}.${task.mimeType}" else mainViewModel.link(task)
            })
        }
    }

    /** Uploads the waiting images; several make one bulk upload, whose links the bulk-copy sheet offers. */
    fun upload() {
        // Tasks in state "4" are done, whether they succeeded or failed, so pressing again resends
        // only the rest.
        val waiting = presenter.tasks.value.orEmpty().filter { it.state != "4" }
        // With three waiting tasks, the bulkId is the hash of the first one's id. With one task it
        // is "", and no bulk entry is made.
        val bulkId = if (waiting.size > 1) waiting.first().id.hash() else ""
        val queue = UploadQueue(waiting.map { it.copy(bulkId = bulkId, time = System.currentTimeMillis()) })
        // Registered before any upload starts, so the bulk-copy sheet can find the tasks by
        // bulkId.
        if (bulkId.isNotEmpty()) BulkTaskRegistry.bulkTasks += BulkUploadTask(bulkId, System.currentTimeMillis(), queue.tasks)
        // Over the main screen the upload page queues them (its checks and the progress screen); a share uploads here.
        if (!(requireParentFragment() as ShareReceiverSheetFragment).isShareReceiverHost()) return mainViewModel.uploadQueue.setValue(queue)
        val processor = UploadImageProcessor(requireContext())
        queue.tasks.forEach { task: UploadTask ->
            mainViewModel.startSaveTaskToDB(task)
            viewLifecycleOwner.lifecycleScope.launch {
                // Reading and scaling the image runs off the main thread. The launch is tied to
                // the view, so leaving the page cancels uploads that have not been started yet.
                val bytes = withContext(Dispatchers.IO) { processor.process(task) }
                mainViewModel.upload(task, bytes)
            }
        }
    }

    companion object {
        /**
         * Lets Java callers reach the presenter without an instance call.
         */
        @JvmStatic
        fun getPresenterOf(fragment: UploadPreConfirmDialogFragment) = fragment.presenter
    }
}
