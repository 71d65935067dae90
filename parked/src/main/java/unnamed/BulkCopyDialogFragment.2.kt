/*
 * Shows a dialog that lists links from a BulkCopyRequest event. The user can copy or remove single
 * entries, copy all as images or as gallery links, and pick a link style. Each request goes from
 * the EventBus into BulkCopyViewModel through setRequest, and the Epoxy controller turns each
 * state item into one row. After a model build, a listener may copy everything once by itself when
 * the auto-copy setting is on. The views are built lazily, so the first read of rootLayout in
 * createContentFragment builds the whole view tree.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy

/**
 * The rows come from the view model's state, and the setting values come from
 * AppConfigurationRegistry, so this fragment keeps no copy of the list.
 */
class BulkCopyDialogFragment : BaseRecyclerFragment() {

    companion object

    /**
     * Scoped to the activity, so it is shared with other screens; this fragment only uses it to
     * clear alert messages in onDestroy.
     */
    private val homeViewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    // ViewModel for managing the state of bulk copy operations
    //绑定对应的 业务模型视图
    private val viewModel: BulkCopyViewModel by fragmentViewModel()

    /**
     * Loaded once on first access. The spinner labels and the selection index both come from this
     * same list, so a spinner position maps straight to an option.
     */
    private val linkStyleOptions by lazyFast { loadLinkStyleOptions() }

    // Root layout for the dialog content
    private val rootLayout by lazyFast {
        // The addView order sets the vertical order: title header, list, spinner row, then the
        // buttons. The list gets height 0 and weight 1, so it takes whatever height the other rows
        // leave.
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(24.dp, 48.dp, 24.dp, 48.dp)
            }
            orientation = LinearLayout.VERTICAL
            addView(headerContainer)
            addView(refreshLayout.apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    weight = 1f
                }
            })
            addView(
                LinearLayout(requireContext()).apply {
                    // This weighted empty space fills the row and pushes the spinner to the end
                    // side.
                    addView(Space(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(0, 0).apply {
                            weight = 1f
                        }
                    })
                    addView(linkStyleSpinner)
                }
            )
            addView(contentContainer)
            // Rounded background with a 7dp corner; the padding below gives 24dp of space above
            // the header and below the buttons.
            setRoundBackground(ContextCompat.getColor(context, 2131099791), 7.dp)
            setPadding(0, 24.dp, 0, 24.dp)
        }
    }

    // Spinner for selecting the link style
    private val linkStyleSpinner by lazyFast {
        AppCompatSpinner(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(12.dp, 10.dp, 12.dp, 24.dp)
            }
            adapter = ArrayAdapter(
                requireContext(),
                R.layout.item_simple_selection,
                linkStyleOptions.map { it.label() })
            // The new value is stored and the rows rebuilt only when the style really changes.
            // When the spinner reports the preselected position it sees the stored value and does
            // nothing.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    linkStyleOptions[position].let {
                        if (it.value() != AppConfigurationRegistry.linkStyle) {
                            AppConfigurationRegistry.linkStyle = it.value()
                            //重新构建页面
                            controller.requestModelBuild()
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            //默认选择
            setSelection(linkStyleOptions.indexOfFirst { it.value() == AppConfigurationRegistry.linkStyle })
        }
    }

    // TextView for displaying the title
    private val titleView by lazyFast {
        AppCompatTextView(requireContext()).apply {
            text = getString(R.string.bulk_copy_title)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Headline_Small)
        }
    }

    // Container for content views
    private val contentContainer by lazyFast {

        // Both buttons share one FrameLayout; START and END gravity put them on opposite sides of
        // the same row.
        FrameLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(12.dp, 0, 12.dp, 0)
            }
            addView(leftButton)
            addView(rightButton)
        }
    }

    // Container for header views
    private val headerContainer by lazyFast {
        FrameLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(12.dp, 0, 12.dp, 0)
            }
            addView(titleView)
        }
    }

    // Button for copying all images
    private val leftButton by lazyFast {
        AppCompatButton(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            }
            setBackgroundResource(R.drawable.ripple_4radius_outlined)
            TextViewCompat.setTextAppearance(this, R.style.Text_Label_Large)
            text=getString(R.string.copy_all_images)
            // Passing false marks this as a manual copy, unlike the automatic one started in
            // onRestoreState.
            onClick {
                applyAutoCopy(false)
            }
        }

    }

    // Button for copying all gallery links
    private val rightButton by lazyFast {
        AppCompatButton(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
            }
            setBackgroundResource(R.drawable.ripple_4radius_outlined)
            TextViewCompat.setTextAppearance(this, R.style.Text_Label_Large)
            text = getString(R.string.copy_all_gallery_links)
            // This calls the view model without a state snapshot, unlike the left button, which
            // reads the state first through applyAutoCopy.
            onClick {
                viewModel.copyGalleryLinks()
            }

        }
    }

    /**
     * Creates the content fragment view.
     *
     * @return The root layout of the content fragment.
     */
    override fun createContentFragment(): LinearLayout {
        return rootLayout
    }

    /**
     * Creates the epoxy controller for the recycler view.
     *
     * @return The epoxy controller.
     */
    override fun createController(): BaseEpoxyController {
        // Builds one row per state item in list order. The id is a fixed prefix plus item.id, so
        // two items with the same id would clash when Epoxy compares rows.
        return createGeneratedModel(viewModel) { state ->
            for (item in state.items) {
                val model = BulkCopyItemModel_()
                model.id("UploadPreConfirmDialogFragment_" + item.id)
                model.url(item.url)
                // Both click handlers are throttled through recyclerView, so a quick double tap
                // does not copy or remove the same item twice.
                model.onItemClick(recyclerView.throttleClick { viewModel.copyItem(item) })
                model.onRemoveClick(recyclerView.throttleClick { viewModel.removeItem(item) })
                add(model)
            }
        }
    }

    /**
     * Subscribes to bulk copy requests and copies automatically once the models are built.
     *
     * @param state The saved state bundle.
     */
    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        // The subscription is tied to this fragment's lifecycle. An empty request closes the
        // dialog without touching the view model.
        EventBus.get().with(BulkCopyRequest::class.java).observe(this) { request ->
            // Nothing to copy: close the dialog
            if (request.items.isEmpty()) {
                dismiss()
                return@observe
            }
            viewModel.setRequest(request)
        }
        // Runs after every model build. The empty-items check skips builds that happen before a
        // request arrives, and the copied flag limits the automatic copy to one time.
        controller.addModelBuildListener {
            // Copy only once when autoCopy is enabled
            if (AppConfigurationRegistry.isAutoCopy && !viewModel.isCopied()) {
                withState(viewModel) { bulkCopyState ->
                    if (bulkCopyState.items.isNotEmpty()) {
                        applyAutoCopy(true)
                        // The flag is set only after the copy has been started, so a build with an
                        // empty list leaves automatic copying possible on a later build.
                        viewModel.setCopied(true)
                    }
                }
            }
        }
    }

    /**
     * Saves the state of the dialog.
     *
     * @param state The bundle to save the state.
     */
    override fun onSaveState(state: Bundle?) {
    }

    /**
     * Handles visibility changes of the fragment.
     *
     * @param isVisible True if the fragment is visible, false otherwise.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // Each visibility change sets the content background and the status bar to the same color
        // resource.
        contentView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.alpha_surface))
        dialog?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.alpha_surface)
    }

    /**
     * Called when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the messages on the activity-scoped alert when this dialog is destroyed, so they
        // do not stay for other screens.
        homeViewModel.alert.messages(null)
    }

    /**
     * Called when the dialog is ready.
     *
     * @param view The content view.
     */
    override fun onViewReady(view: View) {
        // Pull to refresh is turned off; the refresh layout only serves as the list's container
        // inside rootLayout.
        refreshLayout.isEnabled = false
        recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // The custom divider is used only if the drawable resolves; otherwise the
                // decoration keeps its default divider.
                AppCompatResources.getDrawable(requireContext(), R.drawable.divider_vertical)?.let {
                    setDrawable(it)
                }
            }
        )
    }

    /**
     * Called on refresh action.
     */
    override fun onRefresh() {
    }

    /**
     * Copies the links of the current items.
     *
     * @param autoCopy True if triggered by the autoCopy setting, false otherwise.
     */
    private fun applyAutoCopy(autoCopy: Boolean) {
        // Reads the current state and passes it to copyLinks, together with a flag that says
        // whether the copy came from the setting or from a button.
        withState(viewModel) { state ->
            viewModel.copyLinks(requireContext(), state, autoCopy)
        }
    }

    override fun dismissDialog() {
        super.dismissDialog()
        // Setting the window animations to 0 after the parent dismiss clears the dialog window's
        // animation style.
        dialog?.window?.setWindowAnimations(0)
    }
}
