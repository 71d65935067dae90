/*
 * Runs the upload page: a pager with one tab per added host, a toolbar that swaps item 1 for
 * selection actions, and a row of gallery, camera and file pickers. Picker results and URL lists
 * split from text all reach uploadImages, which checks the upload result state, posts the URIs on
 * the event bus and shows the share sheet if none is showing. Tasks coming back through the view
 * model's uploadQueue go to enqueueUploads, which checks each path, saves the batch and then
 * spaces the uploads 200 ms apart before opening the uploading dialog.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.quaravex.liveeventbus.EventLiveData
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.toolkit.core.utils.dp
import com.toolkit.core.utils.setOnSingleClickListener as setupClick
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The upload page, one class from the parts ImageUploadFragment.kt, .2, .3, .4 and .6; the lines that wait for
// names defined nowhere stay in the parked parts (.5 but its uploadQueue observer).
class ImageUploadFragment : BaseContentFragment(R.layout.fragment_image_upload) {

    companion object {

        /**
         * Starts uploading the picked media when the list is not empty.
         */
        @JvmStatic
        fun onMediaPicked(o: ImageUploadFragment, uris: List<Uri>) {
            // An empty list, as returned when the picker is closed without a choice, starts
            // nothing.
            if (uris.isNotEmpty()) {
                o.uploadImages(uris)
            }
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity asking for MainViewModel gets
     * this same instance.
     */
    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached.
     */
    private val uploadImageProcessor by lazy { UploadImageProcessor(requireContext()) }
    private val urlUploader by lazy { UrlUploaderProvider(this)() as UrlUploader }
    private val titleView by view<androidx.appcompat.widget.AppCompatTextView>(R.id.titleViewModelHelper)
    private val imageList by view<LinearLayout>(R.id.imageList)
    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val tabBar by view<SlidingTabLayout>(R.id.tabBar)
    private val viewPager by view<ViewPager>(R.id.viewPager)

    // One tab per added host; the pages' titles are the hosts' names.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setupClick { CloudDialogLauncher(this, titleView)() }
        launch {
            val clouds = AddedTabsRepository.loadAddedTabs().toMutableList()
            viewPager.adapter = createCloudAdapter(clouds)
            // Titles are mapped from the same list the adapter holds, so tab index and adapter
            // position match, which sendSelectionCommand relies on.
            tabBar.setViewPager(viewPager, clouds.map { it.name }.toTypedArray())
        }
        viewModel.uploadQueue.observe(this, EventLiveData.keyOf(this)) { enqueueUploads(it.tasks) }
        // Other values, such as the commands 2 to 4 written to state, leave the menu as it is.
        viewModel.state.observe(viewLifecycleOwner) { if (it == 1 || it == 0 || it == -1) showSelectionActions(it == 1) }
    }

    // While the visible tab's feed is selecting (state 1; 0 or -1 when it ends), items 2 select all, 3 delete,
    // 4 link style and 5 leave take the place of item 1.
    private fun showSelectionActions(selecting: Boolean) {
        // If item 1 has not been added yet, there is nothing to hide.
        toolbar.menu.findItem(1)?.isVisible = !selecting
        // Cleared first so entering selection twice never adds a second set; an absent id is
        // ignored.
        for (id in 2..5) toolbar.menu.removeItem(id)
        // index + 2 gives ids 2 to 5 in this order, the same order sendSelectionCommand reads back
        // with command - 2.
        if (selecting) listOf(R.string.select_all, R.string.delete, R.string.setting_key_link_style, R.string.cancel)
            .forEachIndexed { index, title ->
                toolbar.menu.add(0, index + 2, 0, title).setOnMenuItemClickListener { sendSelectionCommand(it.itemId) }
            }
    }

    // The state feeds take the command as MainViewModel.state (leave: 0); the others observe events keyed by their
    // configuration id (the object stores: platform + id), and an object store leaves its selection on back.
    private fun sendSelectionCommand(command: Int): Boolean {
        // The host of the visible tab decides where the command goes.
        val cloud = (viewPager.adapter as CloudPagerAdapter).clouds[viewPager.currentItem]
        // Example: on "platform_coding", command 2 maps to null and sends nothing, while command 4
        // sends batchEvent; on any unlisted platform command 3 simply becomes state 3.
        when (cloud.platform) {
            "platform_gitee" -> listOf(viewModel.selectAllEvent, viewModel.deleteEvent, viewModel.sortEvent, viewModel.exitSelectEvent)
                .get(command - 2).setValue(cloud.id, Unit)
            "platform_coding" -> listOf(null, viewModel.deleteEvent, viewModel.batchEvent, viewModel.cancelEvent)
                .get(command - 2)?.setValue(cloud.id, Unit)
            "platform_qiniu", "platform_upyun", "platform_cos", "platform_alioss", "platform_ucloud" ->
                if (command == 5) return onBackPressedCompat()
                else listOf(viewModel.selectAllEvent, viewModel.deleteEvent, viewModel.batchEvent).get(command - 2).setValue(cloud.platform + cloud.id, Unit)
            else -> viewModel.state.value = if (command == 5) 0 else command
        }
        // Object stores returned earlier, so this runs for every other host when leaving.
        if (command == 5) viewModel.exitSelectMode()
        // true marks the click as handled.
        return true
    }

    /**
     * The child fragment manager makes the pages children of this fragment.
     */
    fun createCloudAdapter(allClouds: MutableList<XbtcCloud>): CloudPagerAdapter {
            return CloudPagerAdapter(allClouds, childFragmentManager)
    }

    // The three pickers of the row: gallery (several images), camera (one photo into the cache), files (several).
    private val pickMultipleMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) {
        onMediaPicked(this, it)
    }
    /**
     * Kept in a field because TakePicture only reports whether a photo was saved, not where.
     */
    private var cameraUri: Uri? = null
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) onMediaPicked(this, listOfNotNull(cameraUri))
    }
    private val pickFiles = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) {
        onMediaPicked(this, it)
    }

    /**
     * ImageOnly limits the picker to images.
     */
    fun onGalleryClick() = pickMultipleMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

    fun onCameraClick() {
        // The timestamp gives each shot its own file in the cache directory.
        val photo = File(requireContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        // A content URI from the FileProvider lets the camera app write into the app's cache file.
        cameraUri = FileProvider.getUriForFile(requireContext(), "com.quaravex.prinevex.fileprovider", photo)
        takePicture.launch(cameraUri!!)
    }

    /**
     * The document picker is limited to image types.
     */
    fun onFileClick() = pickFiles.launch(arrayOf("image/*"))

    /**
     * Loads the bytes of an upload task: paths starting with "http" go through
     * the URL uploader, all others through the image processor.
     */
    fun loadTaskBytes(task: UploadTask): ByteArray =
        if (task.path.startsWith("http")) urlUploader.loadImageBytes(task)!!
        else uploadImageProcessor.process(task)

    // Rebuilds the toolbar menu, the title, the background and the row of upload images.
    override fun applyBackground(isDark: Boolean, force: Boolean) {
        super.applyBackground(isDark, force)

        // Removing before adding keeps a single item 1 when this runs again.
        toolbar.menu.removeItem(1)

        toolbar.menu.add(0, 1, 0, R.string.images)
            .setIcon(R.drawable.ic_add)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { item -> onMenuItemClick(item) }

        // Cleared so repeated calls do not stack rows.
        imageList.removeAllViews()

        // Three 40 dp icons with margins 30+10, 10+10 and 10+30 make a row 220 dp wide.
        val photoWidth = 40

        val imageRow = LinearLayout(requireContext())

        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_gallery)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(
                photoWidth.dp,
                photoWidth.dp
            ).apply {
                setMargins(30.dp, 0, 10.dp, 0)
            }
            setupClick { onGalleryClick() }
            imageRow.addView(this)
        }

        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_camera)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(
                photoWidth.dp,
                photoWidth.dp
            ).apply {
                setMargins(10.dp, 0, 10.dp, 0)
            }
            setupClick { onCameraClick() }
            imageRow.addView(this)
        }

        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_file)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(
                photoWidth.dp,
                photoWidth.dp
            ).apply {
                setMargins(10.dp, 0, 30.dp, 0)
            }
            setupClick { onFileClick() }
            imageRow.addView(this)
        }

        imageList.addView(imageRow)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Every click on item 1 opens the uploading dialog, whatever the item.
        navigate(this, R.id.uploadingDialogFragment)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Only the first value of the returned pair is used; any invalid platform is replaced by
        // "platform_smms_register".
        if (!AppConfigurationRegistry.imageUploadPlatform.isValidImagePlatform().first) {
            AppConfigurationRegistry.imageUploadPlatform = "platform_smms_register"
        }
        // Refreshed on each start, so a platform changed elsewhere shows when the page returns.
        titleView.text = platformDisplayName(AppConfigurationRegistry.imageUploadPlatform)
    }

    fun uploadUrls(imageUrls: String) {
        // Example with the setting "\n": "a\n\nb\na" splits to a, empty, b, a; blanks are dropped
        // and duplicates removed, leaving a and b.
        val spliterator = AppConfigurationRegistry.uploadUrlSpliterator
        // A literal "\n" in the setting stands for a line break.
        val urls = imageUrls.split(if (spliterator == "\\n") "\n" else spliterator)
            .filter { !it.isBlank() }
            .distinct()
        uploadImages(urls.map { Uri.parse(it) })
    }

    fun uploadImages(images: List<Uri>) {
        // first tells whether uploading may go on; second is the message shown when it may not.
        val resultState = uploadResultState()
        if (!resultState.first) {
            showMessage(resultState.second, false)
            return
        }
        LiveEventBusCore.instance.post(UriListHolder(images), true)
        // A new sheet is shown only when none is among the activity's fragments; also returns this
        // fragment just to complete the elvis.
        requireActivity().supportFragmentManager.fragments.filterIsInstance<ShareReceiverSheetFragment>()
            .firstOrNull() ?: also {
            ShareReceiverSheetFragment().show(requireActivity().supportFragmentManager, null)
        }
    }

    fun enqueueUploads(tasks: List<UploadTask>) {
        // Filled during the checks and read once they all pass.
        val uploadedIndexList = arrayListOf<Int>()
        // Main.immediate runs the start at once when already on the main thread.
        viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            isLoading = true
            for ((index, task) in tasks.withIndex()) {
                val path = task.path
                task.uri
                val state = viewModel.checkState(path)
                if (path.startsWith("http")) {
                    // An http path whose image cannot be loaded is reported, and its state result
                    // is not used.
                    if (withContext(Dispatchers.IO) { urlUploader.loadHttpImage(task) } == null) {
                        showMessage(path + " " + getString(R.string.image_load_failed))
                        continue
                    }
                }
                // A success only marks the index; a state of 1 with any code but 404 ends the
                // whole batch before anything is saved; every other result goes on to be uploaded.
                if (state.isSuccess) {
                    uploadedIndexList.add(index)
                } else if (state.state == 1 && state.code != 404) {
                    showMessage(state.msg, false)
                    isLoading = false
                    return@launch
                }
            }
            isLoading = false
            // Reached only when no check stopped the batch.
            viewModel.saveUploading(tasks)

            if (uploadedIndexList.isEmpty()) {
                for ((index, task) in tasks.withIndex()) {
                    // Task i starts after i × 200 ms, so three tasks start at 0, 200 and 400 ms;
                    // their bytes are loaded only when each posted block runs.
                    handler.postDelayed({ viewModel.upload(task, loadTaskBytes(task)) }, index * 200L)
                }
                // Posted with no delay after task 0's block, so the dialog opens after the first
                // upload starts and before the rest.
                handler.postDelayed({ navigate(this@ImageUploadFragment, R.id.uploadingDialogFragment) }, 0L)
            } else {
                // Tasks found as already uploaded are only marked as done; the rest are uploaded
                for ((index, task) in tasks.withIndex()) {
                    val delay = index * 200L
                    if (uploadedIndexList.contains(index)) {
                        handler.postDelayed({
                            // Marked done with state "4" instead of being uploaded again.
                            viewModel.updateTask(task.copy(isSuccess = true, state = "4"))
                        }, delay)
                    } else {
                        handler.postDelayed({ viewModel.upload(task, loadTaskBytes(task)) }, delay)
                    }
                }
                // Posted on the view, so nothing is navigated if the view is already gone.
                view?.postDelayed({ navigate(this@ImageUploadFragment, R.id.uploadingDialogFragment) }, 0L)
            }
        }
    }
}
