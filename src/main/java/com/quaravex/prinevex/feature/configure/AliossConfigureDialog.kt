/*
 * Lets the user edit the Alioss bucket, key ID, key secret, host, region and save paths, all kept
 * in AliossConfigurationRegistry. onCreateView returns a layout that is inflated once, and
 * onViewCreated fills the fields from the registry and wires the controls. The region spinner and
 * the chip binder write to the registry as soon as the user changes them. The four text fields are
 * only written when confirm runs saveConfiguration, which then applies the region to the uploader,
 * refreshes the activity-scoped view model and closes the dialog. Cancel closes without writing
 * the text fields.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.OssUploader as AliossManager
import unnamed.OssUploader.Region as AliossStorage
import unnamed.updateRegion
import unnamed.BaseDialogFragment
import unnamed.SavePathChipHelper as ChipListBinder
import unnamed.MainViewModel
import com.toolkit.core.utils.ToastUtils as ToastHelper2
import unnamed.bindView
import unnamed.color
import unnamed.dpToPxFloat
import kotlin.lazy as lazyFast
import com.toolkit.core.utils.setOnSingleClickListener as onClick
import unnamed.navigate
import com.toolkit.core.utils.getResString as stringRes
import unnamed.roundedBackground as tint

/**
 * The configuration dialog for the Alioss provider.
 */
class AliossConfigureDialog : BaseDialogFragment(stringRes(R.string.title_alioss_configure)) {

    private val regionSpinner by bindView<AppCompatSpinner>(R.id.spinner_region)
    private val spaceEditText by bindView<AppCompatEditText>(R.id.et_bucket)
    private val accessEditText by bindView<AppCompatEditText>(R.id.et_key_id)
    private val secretEditText by bindView<AppCompatEditText>(R.id.et_key_secret)
    private val reminderText by bindView<TextView>(R.id.tv_reminder)
    private val cancel by bindView<TextView>(R.id.tv_cancel)
    private val confirm by bindView<TextView>(R.id.tv_confirm)
    private val hostEditText by bindView<EditText>(R.id.et_host)
    private val scrollView by bindView<NestedScrollView>(R.id.scrollView)
    private val chipTitle by bindView<AppCompatTextView>(R.id.ll_chip_title)
    private val chipGroup by bindView<ChipGroup>(R.id.chip_group)
    /**
     * Scoped to the activity's viewModelStore, so this dialog and the activity share one
     * MainViewModel; NewInstanceFactory requires MainViewModel to have a no-argument constructor.
     */
    private val viewModelLazy = ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(MainViewModel::class.java)
    }
    /**
     * Cached region array; spinner positions index into it, which works because the adapter is
     * built from values() in the same declaration order.
     */
    private val regionsLazy = lazyFast {
        AliossStorage.values()
    }
    /**
     * Inflated with a null parent and reused, so onCreateView hands back this same view instance.
     */
    private val inflatedViewLazy = lazyFast {
        View.inflate(requireContext(), R.layout.dialog_layout_alioss_configure, null)
    }

    /**
     * Text is stored exactly as typed, empty strings included; only the host is passed through
     * AppUtil.normalizeUrl before it is saved.
     */
    private fun saveConfiguration() {
        val bucket = spaceEditText.editableText.toString()
        val accessKeyId = accessEditText.editableText.toString()
        val accessKeySecret = secretEditText.editableText.toString()
        val host = hostEditText.editableText.toString()

        AliossConfigurationRegistry.bucket = bucket
        AliossConfigurationRegistry.accessKeyID = accessKeyId
        AliossConfigurationRegistry.accessKeySecret = accessKeySecret
        AliossConfigurationRegistry.host = AppUtil.normalizeUrl(host)
        // The toast is shown before the region is applied and the view model refreshed.
        ToastHelper2.toast(getString(R.string.configuration_updated))
        // Apply the stored region, or an empty one when it matches no known region
        val region = AliossStorage.values()
            .firstOrNull { it.displayName == AliossConfigurationRegistry.region }
            ?.displayName ?: ""
        // The region comes from the registry, which the spinner listener has already updated, not
        // from the spinner itself.
        AliossManager.updateRegion(region)
        // Runs after every registry write above, so the refresh sees the new values.
        viewModel.refresh()
        closeDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning the flags replaces any other flags on the paint, leaving only the underline.
        reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reminderText.text = getString(R.string.tv_view_help_document)
        reminderText.onClick {
            // Opens the help page in the web view fragment, using the same string as both the page
            // title and the link text.
            navigate(this@AliossConfigureDialog, R.id.webViewFragment, WebViewArgs(
                title = getString(R.string.tv_view_help_document),
                url = "https://docs.example/alioss-help"
            ))
        }

        cancel.tint(requireContext().color(R.color.accent_blue), 20.dpToPxFloat())
        confirm.tint(requireContext().color(R.color.accent_blue), 20.dpToPxFloat())
        cancel.onClick {
            closeDialog()
        }
        confirm.onClick {
            saveConfiguration()
        }

        // Each field is prefilled from the registry, and the cursor is moved to the end only when
        // there is text, so an empty field keeps its default selection.
        spaceEditText.let { editText ->
            editText.setText(AliossConfigurationRegistry.bucket)
            if (editText.editableText.isNotEmpty()) {
                editText.setSelection(editText.length())
            }
        }
        accessEditText.let { editText ->
            editText.setText(AliossConfigurationRegistry.accessKeyID)
            if (editText.editableText.isNotEmpty()) {
                editText.setSelection(editText.length())
            }
        }
        secretEditText.let { editText ->
            editText.setText(AliossConfigurationRegistry.accessKeySecret)
            if (editText.editableText.isNotEmpty()) {
                editText.setSelection(editText.length())
            }
        }
        hostEditText.let { editText ->
            editText.setText(AliossConfigurationRegistry.host)
            if (editText.editableText.isNotEmpty()) {
                editText.setSelection(editText.length())
            }
        }
        // Region display names in declaration order, so adapter position N matches regions[N].
        regionSpinner.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.spinner_item,
                AliossStorage.values().map { it.displayName }
            )
        regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Persisted at once; cancelling the dialog does not undo a region change.
                AliossConfigurationRegistry.region = regions[position].displayName
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // indexOfFirst returns -1 when the stored name matches no region (for example, an empty
        // value), and coerceAtLeast turns that into 0, so the first region is shown.
        regionSpinner.setSelection(regions.indexOfFirst { it.displayName == AliossConfigurationRegistry.region }.coerceAtLeast(0))
        // Anonymous binder that reads and writes the save path list (savePaths) and the current
        // save path (savePath) directly in the registry, so chip changes also bypass confirm.
        object : ChipListBinder(chipGroup) {
            override fun onSavePathsChanged(path: String) {
                AliossConfigurationRegistry.savePaths = path
            }

            override fun onSavePathChanged(path: String) {
                AliossConfigurationRegistry.savePath = path
            }

            override fun savePaths(): String {
                return AliossConfigurationRegistry.savePaths
            }

            override fun savePath(): String {
                return AliossConfigurationRegistry.savePath
            }
        }.bind(chipTitle, scrollView, childFragmentManager)
    }

    /**
     * Always returns the single cached view from inflatedViewLazy rather than using the given
     * inflater and container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflatedView
    }

    /**
     * Each getter forces its lazy on first access.
     */
    private val viewModel: MainViewModel get() = viewModelLazy.value
    private val regions get() = regionsLazy.value
    private val inflatedView get() = inflatedViewLazy.value

    companion object
}
