/*
 * Shows a dialog for adding or editing one Gitee configuration and writes the result to the cloud
 * database. When the view is created, a coroutine either starts a blank configuration (id
 * "create") or loads the stored one with the matching id off the main thread, then fills the
 * fields and attaches listeners. The chip group edits the save paths by replacing `config` with
 * copies, so `save` later sees those changes. `save` checks the input, rebuilds the id from repo,
 * user, branch and token, rejects duplicates when creating, stores the configuration and refreshes
 * the shared view model. Closing the view posts an event carrying `args.id`.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.GiteeConfiguration
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import unnamed.BaseDialogFragment
import com.quaravex.prinevex.persistence.sqlitedb.DB_CLOUD
import unnamed.SavePathChipHelper as ChipListBinder
import unnamed.OnMultiCloudEditEvent as ConfigureDialogClosedEvent
import unnamed.LiveEventBusCore
import unnamed.MainViewModel
import com.toolkit.core.utils.ToastUtils as ToastHelper2
import com.airbnb.mvrx.args as argProvider
import unnamed.bindView
import unnamed.dpToPxFloat
import unnamed.isIllegalToken
import kotlin.lazy as lazyFast
import unnamed.navigate
import com.toolkit.core.utils.setOnSingleClickListener as onClick
import unnamed.roundedBackground as setRoundBackground
import com.toolkit.core.utils.getResString as stringOf

class GiteeConfigureDialog : BaseDialogFragment(stringOf(R.string.gitee)) {

    // id is "create" when a new configuration is being added
    @Parcelize
    class Args(val id: String) : Parcelable

    private val args: Args by argProvider()

    private val aliaEditText by bindView<AppCompatEditText>(R.id.gitee_alia)

    /**
     * Scoped to the activity, so `refresh` reaches the same view model the host screen uses.
     */
    private val viewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    companion object {
        private const val DEFAULT_BRANCH = "master"
    }

    private val userEditText by bindView<AppCompatEditText>(R.id.user_edittext)
    private val repoEditText by bindView<AppCompatEditText>(R.id.repo_edittext)
    private val tokenEditText by bindView<AppCompatEditText>(R.id.token_edittext)
    private val branchEditText by bindView<AppCompatEditText>(R.id.branch_edittext)
    private val chipTitle by bindView<AppCompatTextView>(R.id.chipTitle)
    private val chipGroup by bindView<ChipGroup>(R.id.chipGroup)
    private val cancel by bindView<TextView>(R.id.cancel)
    private val confirm by bindView<TextView>(R.id.confirm)
    private val reminderText by bindView<TextView>(R.id.reminder_text)
    private val scrollView by bindView<NestedScrollView>(R.id.scroll_view)

    /**
     * Assigned only inside the coroutine in `onViewCreated`, before `setupHelpLink` runs. The
     * confirm listener is attached there too, so `save` cannot run before `config` holds a value.
     */
    private lateinit var config: GiteeConfiguration
    /**
     * Inflated at most once per fragment instance, with full width, content height and bottom
     * gravity. `onCreateView` returns it as the dialog's root view.
     */
    private val helpLinkView by lazyFast {
        val inflate =
            View.inflate(requireContext(), R.layout.view_gitee_configure_help_float_link, null)
        inflate.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        inflate
    }

    override fun onDestroyView() {
        // Posted before `super.onDestroyView()`, with the id the dialog was opened for, even when
        // nothing was saved.
        LiveEventBusCore.instance.post(ConfigureDialogClosedEvent(args.id))
        super.onDestroyView()
    }

    /**
     * Despite its name, this also sets up both buttons, fills every field from `config` and binds
     * the chips, so it must run only after `config` is set.
     */
    private fun setupHelpLink() {
        reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        reminderText.text = getString(R.string.gitee_help)

        reminderText.onClick {
            navigate(
                this,
                R.id.webViewFragment,
                WebViewArgs(
                    title = getString(R.string.gitee_help),
                    url = "https://help.example/gitee/configure"
                )
            )
        }
        cancel.setRoundBackground(ContextCompat.getColor(requireContext(), R.color.configure2_button), 20.dpToPxFloat())
        confirm.setRoundBackground(ContextCompat.getColor(requireContext(), R.color.configure2_button), 20.dpToPxFloat())

        cancel.onClick {
            closeDialog()
        }

        confirm.onClick {
            save()
        }

        userEditText.setText(config.owner)
        userEditText.setSelection(userEditText.length())

        repoEditText.setText(config.repo)
        repoEditText.setSelection(repoEditText.length())

        tokenEditText.setText(config.token)
        // Only the token and branch fields check for empty text before moving the cursor to the
        // end.
        if (tokenEditText.editableText.isNotEmpty()) {
            tokenEditText.setSelection(tokenEditText.length())
        }

        branchEditText.setText(config.branch)
        if (branchEditText.editableText.isNotEmpty()) {
            branchEditText.setSelection(branchEditText.length())
        }


        // Each callback replaces `config` with a copy holding the new path, and the getters read
        // the current `config`, so chip edits survive until `save`.
        object : ChipListBinder(chipGroup = chipGroup) {
            override fun onSavePathsChanged(savePath: String) {
                config = config.copy(
                    savePaths = savePath
                )
            }

            override fun onSavePathChanged(savePath: String) {
                config = config.copy(savePath = savePath)
            }

            override fun savePath(): String {
                return config.savePath
            }

            override fun savePaths(): String {
                return config.savePaths
            }
        }.bind(chipTitle, scrollView, childFragmentManager)

        // The alias field is left untouched when the stored alias is empty.
        if (config.alia.isNotEmpty()) {
            aliaEditText.setText(config.alia)
            aliaEditText.setSelection(config.alia.length)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launch {
            if (args.id == "create") {
                config = GiteeConfiguration()
                setupHelpLink()
                return@launch
            }

            // Fetches the whole list on the IO dispatcher and searches it here. An unknown id
            // throws `IllegalStateException`, so the fields are never filled.
            config = withContext(Dispatchers.IO) {
                DB_CLOUD.giteeDao().getList()
            }.find {
                it.id == args.id
            } ?: throw IllegalStateException("id=${args.id} 不存在")

            setupHelpLink()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return helpLinkView
    }

    /**
     * Validation failures show a toast and leave the dialog open, and so does a duplicate id when
     * creating.
     */
    private fun save() {
        launch {

            val user = userEditText.editableText.toString().trim()
            val repo = repoEditText.editableText.toString().trim()
            // Unlike user and repo, the token is not trimmed before it is checked or stored.
            val token = tokenEditText.editableText.toString()
            // An empty field falls back to `DEFAULT_BRANCH`. Non-empty text is kept exactly as
            // typed, surrounding spaces included.
            val branch = if (branchEditText.editableText.isEmpty()) DEFAULT_BRANCH
            else branchEditText.editableText.toString()


            if (user.isEmpty() || repo.isEmpty() || token.isEmpty()) {
                ToastHelper2.toast(getString(R.string.empty_input))
                return@launch
            }

            if (isIllegalToken(token)) {
                ToastHelper2.toast("token 不合法！")
                return@launch
            }

            val alia = aliaEditText.editableText.toString().trim()


            // The first four values are passed by position, so their order must match the leading
            // parameters of `GiteeConfiguration`. The id comes from repo, user, branch and token,
            // so editing any of them produces a different id from `args.id`.
            config = config.copy(
                user, repo, branch, token, id = GiteeConfiguration.generateId(
                    repo,
                    user,
                    branch,
                    token
                ), alia = alia
            )

            // A new configuration must not replace one with the same id
            val existing = withContext(Dispatchers.IO) {
                DB_CLOUD.giteeDao().getList().find { it.id == config.id }
            }
            // When an existing configuration is edited, a matching id does not stop the save.
            if (args.id == "create" && existing != null) {
                ToastHelper2.toast(getString(R.string.gitee_configure_exist))
                return@launch
            }

            withContext(Dispatchers.IO) {
                DB_CLOUD.giteeDao().addToDBAndSp(listOf(config), false)
            }

            ToastHelper2.toast(getString(R.string.configure2_saved))
            // Refreshes the shared view model before closing, so the host screen reloads after the
            // write has finished.
            viewModel.refresh()
            closeDialog()
        }
    }
}
