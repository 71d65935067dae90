/*
 * Provides a screen that creates or edits one Coding storage configuration held in the mutable
 * `config` property. `onViewCreated` first resolves `config`, either as a fresh
 * `CodingConfiguration` for the "create" id or by matching `args.id` in the list loaded on the IO
 * dispatcher. Only then does it wire the toolbar, subscribe to cookie events and call
 * `populateViews`, so every later handler can read `config`. Field edits, save-path chip changes
 * and cookie events each replace `config` with a copy. `save` validates the input, rebuilds
 * `config` with a new id, and then either blocks a duplicate, posts a login event, or persists and
 * navigates back.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.ViewCodingConfigureBinding
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.CodingConfiguration
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers as AppDispatchers
import kotlinx.parcelize.Parcelize
import unnamed.LiveEventBusCore as AppEventBus
import unnamed.BaseFragment
import unnamed.SavePathChipHelper as ChipListBinder
import unnamed.OpenLoginEvent as CodingLoginEvent
import unnamed.CookieEvent as EventId
import androidx.lifecycle.Observer as EventCallback
import unnamed.MainViewModel
import unnamed.navigate
import unnamed.OnMultiCloudEditEvent
import com.toolkit.core.utils.ToastUtils as ToastHelper
import unnamed.applyBackgroundDrawable
import com.airbnb.mvrx.args as argsDelegateOf
import unnamed.color
import unnamed.dpToPxFloat
import unnamed.bindView as lazyViewBy
import com.toolkit.core.utils.setOnSingleClickListener as setOnClick
import unnamed.roundedBackground as setRoundRectBackground
import unnamed.setup

class CodingConfigureFragment : BaseFragment(R.layout.view_coding_configure) {

    /**
     * Assigned inside the coroutine started by `onViewCreated`; reading it before that assignment
     * throws, which is why all listeners that use it are registered after it is set.
     */
    internal lateinit var config: CodingConfiguration

    /**
     * The id is either the literal "create" for a new configuration or the id of an existing one
     * to edit.
     */
    internal val args: Args by argsDelegateOf()

    @Parcelize
    class Args(val id: String) : Parcelable

    private val binding by lazy { ViewCodingConfigureBinding.inflate(layoutInflater) }
    override val contentView: View get() = binding.root

    private val userEditText by lazyViewBy<AppCompatEditText>(id = R.id.view_smms_configure_space)
    private val repoEditText by lazyViewBy<AppCompatEditText>(id = R.id.view_github_repo)
    private val projectEditText by lazyViewBy<AppCompatEditText>(id = R.id.view_coding_project)
    private val branchEditText by lazyViewBy<AppCompatEditText>(id = R.id.view_smms_branch)
    private val scrollView by lazyViewBy<NestedScrollView>(id = R.id.view_github_configure_NestedScrollView)

    private val chipTitle by lazyViewBy<AppCompatTextView>(id = R.id.chip_title)
    private val chipGroup by lazyViewBy<ChipGroup>(id = R.id.view_github_configure_PathChipGroup)

    private val cancel by lazyViewBy<TextView>(id = R.id.view_smms_configure_cancel)
    private val confirm by lazyViewBy<TextView>(id = R.id.view_smms_configure_confirm)

    private val reminderText by lazyViewBy<TextView>(id = R.id.view_rruu_configure_rruuTextView)

    private val cdnSwitch by lazyViewBy<SwitchCompat>(id = R.id.cdnSwitch)

    private val viewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    /**
     * Draws the fragment-specific background only on forced calls; non-forced calls stop after the
     * base class handling.
     */
    override fun applyBackground(darkMode: Boolean, force: Boolean) {
        super.applyBackground(darkMode, force)
        if (!force) {
            return
        }
        applyBackgroundDrawable(R.id.codingConfigureFragment, args)
    }

    /**
     * Fires on every view teardown, whether the user saved, cancelled or navigated away, and
     * always carries the id the screen was opened with.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppEventBus.instance.post(OnMultiCloudEditEvent(args.id))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launch {
            // "create" is a sentinel that skips loading and starts from a default configuration.
            config = if (args.id == "create") {
                CodingConfiguration()
            } else {
                val items = withContext(AppDispatchers.IO) { loadCodingConfigurations() }
                // An unknown id throws `IllegalStateException` inside the coroutine, so the fields
                // are never populated.
                items.firstOrNull { it.id == args.id } ?: error("id=${args.id} 不存在")
            }
            binding.view8.setup(getString(R.string.meta_coding), navigationIcon = R.drawable.ic_arrow_back_24dp) {
                goBack()
            }
            binding.view8.findViewById<View>(R.id.toolbarAction).setOnClick {
                save()
            }
            // The observer is bound to the view lifecycle and only swaps in the cookie and token,
            // which lets a later `save` pass its cookie check.
            AppEventBus.instance.forClass(EventId::class.java).observe(viewLifecycleOwner, observer = EventCallback { event ->
                config = config.copy(codingCookie = event.cookie, codingToken = event.token)
            })
            // Must run after `config` is assigned because every field and the chip binder read
            // from it.
            populateViews()
        }
    }

    private fun populateViews() {

        reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reminderText.text = getString(R.string.config_coding_reminder_username)
        reminderText.setOnClick {
            navigate(
                this,
                R.id.webViewFragment,
                WebViewArgs(
                    getString(R.string.config_coding_reminder_username),
                    url = "https://help.example/coding-configure"
                ),
            )
        }

        cancel.setRoundRectBackground(requireContext().color(R.color.dialog_button_background), 20.dpToPxFloat())
        confirm.setRoundRectBackground(requireContext().color(R.color.dialog_button_background), 20.dpToPxFloat())

        cancel.setOnClick {
            goBack()
        }

        confirm.setOnClick {
            save()
        }

        userEditText.setText(config.codingUser)
        // Places the caret after the restored text; the same pattern follows for repo and project.
        userEditText.setSelection(userEditText.length())

        repoEditText.setText(config.codingRepository)
        repoEditText.setSelection(repoEditText.length())

        projectEditText.setText(config.codingProject)
        projectEditText.setSelection(projectEditText.length())

        branchEditText.setText(config.codingBranch)
        // Here the selection is set only when the restored branch is not empty.
        if (branchEditText.editableText.isNotEmpty()) {
            branchEditText.setSelection(branchEditText.length())
        }

        // The binder reads save paths from `config` and writes each change back as a copy, so chip
        // edits are kept in `config` without touching the text fields.
        object : ChipListBinder(chipGroup) {
            override fun onSavePathsChanged(value: String) {
                config = config.copy(codingSavePaths = value)
            }

            override fun onSavePathChanged(value: String) {
                config = config.copy(codingSavePath = value)
            }

            override fun savePaths(): String = config.codingSavePaths

            override fun savePath(): String = config.codingSavePath
        }.bind(chipTitle, scrollView, childFragmentManager)

        // The alias field is filled only for a non-empty alias, so a blank alias leaves the field
        // untouched.
        if (config.alia.isNotEmpty()) {
            binding.editText1.setText(config.alia)
            binding.editText1.setSelection(config.alia.length)
        }

    }

    private fun save() {
        launch {

            val repo = repoEditText.editableText.toString().trim()

            val user = userEditText.editableText.toString().trim()

            val project = projectEditText.editableText.toString().trim()
            // Project, repository and user are required after trimming; any one being blank aborts
            // with a toast.
            if (project.isEmpty() || repo.isEmpty() || user.isEmpty()) {
                ToastHelper.toast(getString(R.string.toast_required_info_incomplete))
                return@launch
            }

            // An empty branch becomes "master"; a non-empty branch is taken untrimmed, so " dev "
            // keeps its spaces.
            val branch = if (branchEditText.editableText.isEmpty()) "master" else branchEditText.editableText.toString()

            // The id is derived from project, repo, user and branch, so changing any of them in
            // edit mode gives the configuration a new id.
            config = config.copy(
                codingUser = user,
                codingBranch = branch,
                codingProject = project,
                codingRepository = repo,
                id = CodingConfiguration.generateId(project, repo, user, branch),
                alia = binding.editText1.editableText.toString().trim()
            )

            // A non-null result counts as an existing match; it blocks saving only in create mode,
            // and edits ignore it.
            val existing = withContext(AppDispatchers.IO) { findCodingConfiguration(this@CodingConfigureFragment) }
            if (args.id == "create" && existing != null) {
                ToastHelper.toast(getString(R.string.toast_repeat_configure))
                return@launch
            }

            // Without a cookie the user has to log in first
            if (config.codingCookie.isEmpty()) {
                // Passes the user and the original id so login can run, then stops without saving;
                // the cookie returned later through the observer needs another `save`.
                AppEventBus.instance.post(CodingLoginEvent(config.codingUser, args.id))
                return@launch
            }

            // Persistence runs on the IO dispatcher; the toast, the shared view-model refresh and
            // navigation follow only after it returns.
            withContext(AppDispatchers.IO) { saveCodingConfiguration() }

            ToastHelper.toast(getString(R.string.toast_configure_success))
            viewModel.refresh()
            goBack()
        }
    }

    companion object

}
