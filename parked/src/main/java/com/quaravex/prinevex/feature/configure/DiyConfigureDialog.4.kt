package com.quaravex.prinevex.feature.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.navigation.fragment.navArgs
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.CloudConfigDiyDialogBinding
import com.quaravex.prinevex.persistence.DIYCloudConfigurationDatabase
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BaseFragment
import unnamed.setupToolbar

class DiyConfigureDialog : BaseFragment<CloudConfigDiyDialogBinding>() {
    private val args: Args by navArgs()

    private val keys = listOf("url", "username", "password")

    /**
     * List order is the spinner position, and reload maps the stored value back through indexOf.
     */
    private val values = listOf(
        "multipart/form-data",
        "application/x-www-form-urlencoded",
        "application/json"
    )

    private lateinit var config: DiyCloudConfiguration

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CloudConfigDiyDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the listener objects below a name for the fragment, since their own this is the
        // listener.
        val dialog = this@DiyConfigureDialog
        binding.toolbar.setupToolbar(
            title = getString(R.string.text_config),
            menuRes = R.menu.manager_tasks,
            navIconRes = R.drawable.icon_close,
        ) { dialog.onCancelClick() }

        binding.toolbar.setOnMenuItemClickListener { menuItem -> dialog.handleMenuItem(menuItem) }

        // Setup key spinner
        binding.keySpinner.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.list_item_spinner,
                keys
            )
        binding.valueSpinner.adapter =
            ArrayAdapter(
                requireContext(),
                R.layout.list_item_spinner,
                values
            )

        // Set key spinner item selection listener
        binding.keySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                dialog.config =
                    dialog.config.copy(key = dialog.keys[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Set value spinner item selection listener
        binding.valueSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Positions here must follow the order of values, so a new or reordered content
                // type has to be changed in both places.
                dialog.config =
                    dialog.config.copy(
                        value = when (position) {
                            0 -> "multipart/form-data"
                            1 -> "application/x-www-form-urlencoded"
                            else -> "application/json"
                        }
                    )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Set close button click listener
        binding.closeButton.setOnClickListener {
            dialog.onCloseClick()
        }

        binding.saveButton.setOnClickListener {
            dialog.onSaveClick()
        }

        dialog.launch {
            // The id "create" starts a blank configuration and skips the database lookup.
            if (dialog.args.id == "create") {
                dialog.config =
                    DiyCloudConfiguration()
                dialog.reload()
                return@launch
            }
            // Every row is loaded off the main thread and the match by id is done in memory.
            val configuration = withContext(Dispatchers.IO) {
                DIYCloudConfigurationDatabase.getInstance(context)
                    .diyCloudConfigurationDao()
                    .getAll()
            }.find { it.id == dialog.args.id }

            if (configuration != null) {
                dialog.config = configuration
                dialog.reload()
                return@launch
            }
            // Throws an IllegalStateException when no stored row has the requested id.
            error("id=${dialog.id} 不存在")
        }

    }

    private fun DiyConfigureDialog.onSaveClick() {
        // url 不能为空
        if (config.url.isEmpty()) {
            binding.urlTextInputLayout.error = R.string.require_non_null.str
            return
        }
        launch {
            DIYCloudConfigurationDatabase.getInstance(context)
                .diyCloudConfigurationDao()
                .insert(config)
            // An id of 0 means the configuration was new, so the message reports an add rather
            // than an edit.
            toast(if (config.id == 0L) "添加成功" else "修改成功").show()
            dismiss()
        }
    }

    private fun DiyConfigureDialog.onCloseClick() {
        navigateUp()
    }

    private fun DiyConfigureDialog.reload() {
        // Each field is written only when its text differs from the configuration.
        binding.idTextInputEditText.setTextIfNotEquals(config.id.toString())
        binding.urlTextInputEditText.setTextIfNotEquals(config.url)
        binding.usernameTextInputEditText.setTextIfNotEquals(config.username)
        binding.passwordTextInputEditText.setTextIfNotEquals(config.password)
        // Spinner selection is the list index, so a stored key or value must match an entry in
        // keys or values exactly.
        binding.keySpinner.setSelection(keys.indexOf(config.key))
        binding.valueSpinner.setSelection(values.indexOf(config.value))
    }

    private fun DiyConfigureDialog.handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_confirm -> {
                // submit if valid commit dialog
                onSaveClick()
            }
        }
        // Returns true for every item, so all menu clicks are treated as handled.
        return true
    }

    private fun DiyConfigureDialog.onCancelClick() {
        // dismiss only while the navigation icon is visible
        binding.toolbar.navigationIcon?.takeIf { it.isVisible }?.let {
            dismiss()
        }
    }

}
