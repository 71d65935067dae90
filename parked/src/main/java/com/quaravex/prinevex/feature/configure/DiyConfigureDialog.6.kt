/*
 * A form for creating or viewing a custom image-upload server configuration: a URL, a name, two
 * image field names, and editable header and parameter rows. init sets up the click handlers,
 * loads a DiyCloudConfiguration through pullConfiguration, then switches to the main dispatcher to
 * lay out the form according to args.id: editable for configureName, filled and read-only for
 * "detail". Each header or parameter row is an inflated view whose tag holds the key and whose
 * value EditText holds the value, and save reads the rows back through those tags. configuration
 * is lateinit and first assigned inside init's coroutine, so save and the change handler rely on
 * that load having finished.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.iterator
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.DiyCloudConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.KotlinApplication
import unnamed.ToastHelper2

class DiyConfigureDialog(): KotlinApplication() {

    private val rvLeftAdapter = RvLeftAdapter()
    private val rvRightAdapter = RvRightAdapter()
    private var provides: List<KeyValues>? = null

    /**
     * Resolved on first access from DiyConfigArgs.CREATOR; args.id selects the branch in init,
     * pullConfiguration, uploadConfiguration and save.
     */
    private val args by lazy {
        getArgs(DiyConfigArgs.CREATOR)
    }

    /**
     * Fetched once and reused by the change handler and persistConfiguration, so the diyDemo that
     * gets persisted is whatever DiyConfigHelper.getDemo returned on first use.
     */
    private val demo by lazy {
        DiyConfigHelper.getDemo()
    }

    /**
     * Assigned by the coroutine in init and replaced by save before persistence.
     */
    lateinit var configuration: DiyCloudConfiguration

    @SuppressLint("SetTextI18n")
    override fun init() {
        binding.apply {
            buttonSave.setOnClickListener {
                save()
            }

            // Fetches a fresh demo rather than the cached one and shows it in a message dialog.
            tvCurrentDiyDemoLink.setOnClickListener {
                val helper = DiyConfigHelper.getDemo()
                it.context.createMessageDialog2(
                    title = "Diy Demo",
                    companionText = helper.getDiyDemoCompanion(),
                    message = helper.getDiyDemoReal(),
                    messageTextSize = 18f,
                    shouldFormat = true,
                    neutralCallback = { dialog, inputLayout ->
                        inputLayout.editText?.apply {
                            // The neutral callback loads the demo text into the dialog's field
                            // with insertion and the soft keyboard disabled, so the text can be
                            // selected and copied but not edited.
                            val editTextCompat = EditTextCompat(this)
                            editable = helper.getDiyDemoReal()
                            editTextCompat.insertionDisabled()
                            editTextCompat.showSoftInputOnFocusDisabled()
                            dialog.show()
                        }
                    }
                )
            }

            // Toggles the status area, then rebuilds the link text and both row containers from
            // the cached demo.
            tvDiyChange.setOnClickListener {
                tvStatus.visibility = visibilityGoneOrVisible()
                configuration?.let {
                    val context = it.context
                    demo.let {
                        configuration?.let {

                            // The link stays hidden when the represented value is blank; web URLs
                            // in it become tappable through the autolink mask and
                            // LinkMovementMethod.
                            val currentRepresent = DiyConfigHelper.getCurrentDiyDemoRepresent(demo)
                            tvCurrentDiyDemoLink.run {
                                lineSpacingExtra = 8f
                                autoLinkMask = Linkify.WEB_URLS
                                linksClickable = true
                                text = currentRepresent.value
                                isVisible = currentRepresent.value.isNotBlank()
                                movementMethod = LinkMovementMethod.getInstance()
                            }

                            // Null if either parse step fails, and in that case
                            // fillTableViewRepresent receives null for headers and params.
                            val diyMap = demo.parseIfOk().getOrNull()?.parse()?.getOrNull()

                            // Clearing first stops rows from piling up when the change button is
                            // tapped repeatedly.
                            headerContainer.removeAllViews()
                            DiyConfigHelper.fillTableViewRepresent(diyMap?.headers)?.forEach {
                                // Element 0 of each row is the key, falling back to the default
                                // stub, and element 1 is the value, falling back to "". For
                                // example, ["Authorization", "abc"] becomes a row tagged
                                // "Authorization" whose value field holds "abc".
                                val rectivity = DiyConfigureAttributeBinding.inflate(LayoutInflater.from(context), null, false)
                                rectivity.tvDiyConfigAttributeKey.text = it.getOrNull(0).orDefaultStub()
                                rectivity.root.tag = it.getOrNull(0).orDefaultStub()
                                headerContainer.addView(rectivity.root)
                                rectivity.tvDiyConfigAttributeValue.invokeEdittextInputMention(context)
                                (it.getOrNull(1) ?: "").let {
                                    rectivity.tvDiyConfigAttributeValue.setText(it)
                                }
                            }

                            paramContainer.removeAllViews()
                            // Builds parameter rows in the same way as the header rows; save reads
                            // the key from the tag set here.
                            DiyConfigHelper.fillTableViewRepresent(diyMap?.params)?.forEach {
                                val rectivity = DiyConfigureAttributeBinding.inflate(LayoutInflater.from(context), null, false)
                                rectivity.root.tag = it.getOrNull(0).orDefaultStub()
                                paramContainer.addView(rectivity.root)
                                rectivity.tvDiyConfigAttributeKey.text = it.getOrNull(0).orDefaultStub()
                                rectivity.tvDiyConfigAttributeValue.invokeEdittextInputMention(context)
                                (it.getOrNull(1) ?: "").let {
                                    rectivity.tvDiyConfigAttributeValue.setText(it)
                                }
                            }

                        }
                    }

                }
            }
        }
        // Loads the configuration on the scope's default dispatcher, then moves to
        // Dispatchers.Main for every view change.
        launchInScope {
            configuration = pullConfiguration()
            configuration ?: return@launchInScope
            val context = configuration?.context ?: return@launchInScope
            launchInScope(Dispatchers.Main) {
                binding.apply {

                    // Any id other than these two leaves the form in its layout defaults.
                    when (args.id) {
                        configureName -> {
                            // Editable mode: save is shown and the four fields get the
                            // input-mention behaviour, starting from the values pullConfiguration
                            // produced.
                            buttonSave.visibility = View.VISIBLE
                            binding.buttonReset.visibility = visibilityGoneOrVisible()
                            tvDiyChange.visibility = visibilityGoneOrVisible()
                            edtUrl.invokeEdittextInputMention(context)
                            edtUploadImageFieldName.invokeEdittextInputMention(context)
                            edtUploadRespImageUrl.invokeEdittextInputMention(context)
                            edtConfigName.invokeEdittextInputMention(context)
                        }
                        "detail" -> {
                            // Read-only mode: save is hidden, each field is filled from the stored
                            // configuration with the cursor at the end of its text, and then every
                            // field is disabled.
                            buttonSave.visibility = View.GONE
                            binding.buttonReset.visibility = visibilityGoneOrVisible()
                            tvDiyChange.visibility = visibilityGoneOrVisible()
                            edtUrl.setText(configuration?.url ?: "")
                            edtUrl.setSelection(configuration?.url?.length ?: 0)
                            edtConfigName.setText(configuration?.representName ?: "")
                            edtConfigName.setSelection(configuration?.representName?.length ?: 0)
                            edtUploadImageFieldName.setText(configuration?.uploadImageFieldName ?: "")
                            edtUploadImageFieldName.setSelection(configuration?.uploadImageFieldName?.length ?: 0)
                            edtUploadRespImageUrl.setText(configuration?.uploadRespImageUrl ?: "")
                            edtUploadRespImageUrl.setSelection(configuration?.uploadRespImageUrl?.length ?: 0)
                            listOf(edtUrl, edtConfigName, edtUploadImageFieldName, edtUploadRespImageUrl).forEach {
                                it.isEnabled = false 
                            }
                            // Replaces the status label's wording so it says this is the default
                            // configuration rather than a DIY configuration item.
                            tvStatus.text?.toString()?.let {
                                tvStatus.text = it.replace("diy配置项", "默认配置")
                            }
                            ninePatchDisable(buttonSave)
                            ninePatchDisable(buttonReset)
                            ninePatchDisable(tvDiyChange)
                            // Passes the stored diyDemo through Decrypt.getV3 off the main thread,
                            // then posts the link update back on Main.
                            launchInScope(Dispatchers.Default) {

                                val currentRepresent = DiyConfigHelper.getCurrentDiyDemoRepresent(Decrypt.getV3(encrypted = configuration?.diyDemo.orDefaultStub()))
                                withContext(Dispatchers.Main) {
                                    tvCurrentDiyDemoLink.run {
                                        autoLinkMask = Linkify.WEB_URLS
                                        linksClickable = true
                                        movementMethod = LinkMovementMethod.getInstance()
                                    }
                                    tvCurrentDiyDemoLink.text = currentRepresent.value
                                    tvCurrentDiyDemoLink.isVisible = currentRepresent.value.isNotBlank()
                                }
                            }
                            // Parses the same stored demo again, on the main dispatcher, to build
                            // the read-only rows.
                            val diyMap = configuration?.diyDemo.orDefaultStub().let {
                                Decrypt.getV3(it).parseIfOk().getOrNull()?.parse()?.getOrNull()
                            }
                            DiyConfigHelper.fillTableViewRepresent(diyMap?.headers)?.forEach {
                                val rectivity = DiyConfigureAttributeBinding.inflate(LayoutInflater.from(context), null, false)
                                rectivity.tvDiyConfigAttributeKey.text = it.getOrNull(0).orDefaultStub()
                                rectivity.root.tag = it.getOrNull(0).orDefaultStub()
                                headerContainer.addView(rectivity.root)
                                (it.getOrNull(1) ?: "").let {
                                    rectivity.tvDiyConfigAttributeValue.setText(it)
                                }
                                // Disables each value field as its row is added.
                                rectivity.tvDiyConfigAttributeValue.isEnabled = false
                            }
                            DiyConfigHelper.fillTableViewRepresent(diyMap?.params)?.forEach {
                                val rectivity = DiyConfigureAttributeBinding.inflate(LayoutInflater.from(context), null, false)
                                rectivity.root.tag = it.getOrNull(0).orDefaultStub()
                                paramContainer.addView(rectivity.root)
                                rectivity.tvDiyConfigAttributeKey.text = it.getOrNull(0).orDefaultStub()
                                (it.getOrNull(1) ?: "").let {
                                    rectivity.tvDiyConfigAttributeValue.setText(it)
                                }
                                rectivity.tvDiyConfigAttributeValue.isEnabled = false
                            }
                            // A second pass binds every child of both containers and disables its
                            // value field; runCatching skips any child that does not match the
                            // attribute layout.
                            listOf(headerContainer, paramContainer).forEach {
                                it.forEach {
                                    kotlin.runCatching {
                                        val binding = DiyConfigureAttributeBinding.bind(it)
                                        binding.tvDiyConfigAttributeValue.isEnabled = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the starting configuration by args.id. A new configuration carries a default demo,
     * "detail" looks up the stored entry by pullId, and any other id gets an empty configuration;
     * the first and last cases attach the application context.
     */
    private fun pullConfiguration(): DiyCloudConfiguration {
        return when (args.id) {
            configureName -> {
                // diyDemo starts as RvDiyConfigLeft.HOSTING_MODE_3 passed through Encrypt.getV3.
                DiyCloudConfiguration.EMPTY.copy(diyDemo = Encrypt.getV3(RvDiyConfigLeft.HOSTING_MODE_3), context = binding.root.context.applicationContext)
            }
            "detail" -> {
                PersistenceLocalBase.registryFromIdOrDefaultStub(args.pullId)
            }
            else -> {
                DiyCloudConfiguration.EMPTY.copy(context = binding.root.context.applicationContext)
            }
        }
    }

    /**
     * Builds the record that save checks for duplicates. When the status area is hidden, only
     * lastModifyElapsed is stamped. Otherwise the id, URL, field names and name come from the
     * trimmed form fields, and diyDemo comes from the cached demo. Returns null when
     * orApplicationNull yields null.
     */
    private suspend fun persistConfiguration(): DiyCloudConfiguration? {

        if (binding.statusArea.isGone) {
            return configuration.orApplicationNull()?.copy(
                lastModifyElapsed = System.currentTimeMillis()
            )
        }

        val patchDemoNew = demo

        configuration ?: return null
        val configName = binding.edtConfigName.text?.trim()?.toString().orDefaultStub()
        val config = configuration.orApplicationNull()
        // The id comes from generateId over the same trimmed URL and name that save uses, so for
        // unchanged input it matches the id set in save.
        return config?.copy(
            id = DiyCloudConfiguration.generateId(binding.edtUrl.text?.trim()?.toString().orDefaultStub(), configName),
            url = binding.edtUrl.text?.trim()?.toString().orDefaultStub(),
            uploadImageFieldName = binding.edtUploadImageFieldName.text?.trim()?.toString().orDefaultStub(),
            uploadRespImageUrl = binding.edtUploadRespImageUrl.text?.trim()?.toString().orDefaultStub(),
            representName = configName,
            diyDemo = patchDemoNew,
        )
    }

    /**
     * Always writes the configuration to local storage; it is archived to the server only when
     * args.id equals configureName. Returns early without saving if orApplicationNull yields null.
     */
    private suspend fun uploadConfiguration() {
        PersistenceLocal.save(configuration.orApplicationNull()?: return)
        when {
            args.id == configureName -> {
                configuration?.let {
                    PersistenceServerCommon.archive(listOf(it))
                }
            }
        }
    }

    /**
     * Validates the form, copies it into configuration, then persists it in a coroutine. Each
     * failed check shows a tip and leaves configuration unchanged.
     */
    fun save() {
        binding.run {

            val host = (edtUrl.editableText?.toString() ?: "").trim()
            val name = (edtConfigName.editableText?.toString() ?: "").trim()
            val field = (edtUploadImageFieldName.editableText?.toString() ?: "").trim()
            val respImageUrl = (edtUploadRespImageUrl.editableText?.toString() ?: "").trim()
            // Checked in order (URL, image upload field, response image field), and the first
            // empty one shows its message and stops the save; the name may be empty.
            val finks = listOf(
                host to "url 不能为空！",
                field to "图片上传字段不能为空！",
                respImageUrl to "图片结果字段不能为空！",
            )
            finks.forEach {
                if (it.first.isEmpty()) {
                    snackBarHolder.showUseTip(it.second)
                    return@run
                }
            }
            if (!(host.startsWith("http://") || host.startsWith("https://"))) {
                snackBarHolder.showUseTip("url 不合法!")
                return@run
            }
            val headers = mutableMapOf<String, String>()
            val params = mutableMapOf<String, String>()
            // Rows whose trimmed value is empty are left out. The key comes from the row tag, and
            // if two rows share a key the later one wins.
            headerContainer.iterator().forEach {
                val view = (it.tag as? String).orEmpty().trim()
                val value = (it.findViewById<EditText>(R.id.tv_diy_config_attribute_value)?.editableText?.toString() ?: "").trim()
                if (value.isNotEmpty()) {
                    headers[view] = value
                }
            }
            paramContainer.iterator().forEach {
                val view = (it.tag as? String).orEmpty().trim()
                val value = (it.findViewById<EditText>(R.id.tv_diy_config_attribute_value)?.editableText?.toString() ?: "").trim()
                if (value.isNotEmpty()) {
                    params[view] = value
                }
            }
            val id = DiyCloudConfiguration.generateId(host, name)
            // Header and parameter maps are stored in the form DiyCloudConfiguration.getFormated
            // produces, alongside the validated fields and the regenerated id.
            configuration = configuration.copy(
                url = host,
                uploadImageFieldName = field,
                headers = DiyCloudConfiguration.getFormated(headers),
                params = DiyCloudConfiguration.getFormated(params),
                uploadRespImageUrl = respImageUrl,
                representName = name,
                id = id,
            )
            // persistConfiguration runs on IO, and takeIf keeps its result only when a stored
            // entry with the same id already exists. For "create" such a match counts as a
            // duplicate: a toast is shown and nothing is saved. In every other case the
            // configuration is uploaded, success is shown and the screen closes.
            launchInScope {
                val service = withContext(Dispatchers.IO) {
                    persistConfiguration()?.takeIf {
                        PersistenceLocalBase.registryFromIdOrDefaultStub(serverConfigurationId = it.id)?.id != null
                    }
                }
                if (args.id == "create" && service != null) {
                    ToastHelper2.show(getString(R.string.server_repeated))
                    return@launchInScope
                }
                withContext(Dispatchers.IO) {
                    uploadConfiguration()
                }
                ToastHelper2.show(getString(R.string.save_success))
                onBackPressedCompat()
            }
        }
    }

}
