package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.home.bulkcopy.BulkCopyViewModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry

/**
 * The bulk-copy sheet, opened after a bulk upload: every link of the bulk in the chosen link style,
 * copy all, and a tap on one opens it in the gallery. One class from BulkCopyDialogFragment.kt
 * (style spinner, gallery action) and .2 (views, auto-copy once, copy all); the rest waits in parked.
 */
class BulkCopyDialogFragment : BaseDialogFragment2(), MavericksView {

    companion object

    //绑定对应的 业务模型视图
    private val viewModel: BulkCopyViewModel by fragmentViewModel()

    /**
     * Loaded once and reused by both the adapter labels and the selection listener, so positions
     * in both stay aligned.
     */
    private val linkStyleOptions: Array<LinkStyle> by lazy { LinkStyle.values() }

    private lateinit var listView: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        listView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Spinner for selecting the link style
        val linkStyleSpinner = AppCompatSpinner(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, linkStyleOptions.map { it.displayName })
            //默认选择
            setSelection(linkStyleOptions.indexOfFirst { it.id == AppConfigurationRegistry.linkStyle })
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The position indexes linkStyleOptions directly, which holds because the
                    // adapter was built from the same list in the same order.
                    linkStyleOptions[position].let {
                        // The spinner can report its current selection again, for instance after
                        // the initial setSelection, so the list is restyled only when the stored
                        // style actually changes.
                        if (it.id != AppConfigurationRegistry.linkStyle) {
                            AppConfigurationRegistry.linkStyle = it.id
                            //重新构建页面
                            viewModel.applyLinkStyle(it)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // Button for copying all images
        val leftButton = AppCompatButton(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START)
            text = getString(R.string.copy_all_images)
            // False marks a manual tap, as opposed to the automatic copy after the list is built.
            setOnClickListener { applyAutoCopy(false) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.bulk_copy_background))
            setPadding(48, 48, 48, 48)
            addView(AppCompatTextView(context).apply { text = getString(R.string.bulk_copy_title) })
            addView(listView)
            addView(linkStyleSpinner)
            addView(FrameLayout(context).apply { addView(leftButton) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The finished bulk upload that MainFragment handed over.
        BulkUploadManager.instance.viewState.value?.let { viewModel.loadDate(it) }
    }

    override fun invalidate() = withState(viewModel) { state ->
        listView.removeAllViews()
        for (item in state.list) {
            listView.addView(TextView(requireContext()).apply {
                text = item.imageModel.link
                setPadding(0, 16, 0, 16)
                setOnClickListener { GalleryClickAction(this@BulkCopyDialogFragment, item)(it) }
            })
        }
        // Copy only once when autoCopy is enabled
        if (AppConfigurationRegistry.isAutoCopy && !viewModel.isCopied() && state.list.isNotEmpty()) {
            applyAutoCopy(true)
            viewModel.setCopied(true)
        }
    }

    /**
     * Copies the links of the current items.
     *
     * @param autoCopy True if triggered by the autoCopy setting, false otherwise.
     */
    private fun applyAutoCopy(autoCopy: Boolean) {
        withState(viewModel, CopyLinksAction(autoCopy, this))
    }

    fun showSnackBar(message: String, isShort: Boolean) {
        Toast.makeText(requireContext(), message, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }

    class GalleryClickAction(
        private val fragment: BulkCopyDialogFragment,
        private val item: BulkCopyModel
    ) : Function1<View, Unit> {

        // Opens the gallery (another page's destination) when the graph has it; its GalleryArgs
        // (the group id and the state's images) wait in parked BulkCopyDialogFragment.kt.
        override operator fun invoke(p: View) {
            val controller = fragment.findNavController()
            if (controller.graph.findNode(R.id.galleryFragment) != null) {
                navigate(controller, R.id.galleryFragment, item.imageModel)
            }
        }
    }
}
