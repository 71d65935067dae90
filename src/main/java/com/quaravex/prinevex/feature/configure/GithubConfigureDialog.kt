/*
 * Shows a bottom-anchored dialog that creates or edits a GitHub configuration and stores it.
 * onViewCreated either starts from a fresh GithubConfiguration when the id argument is "create" or
 * loads the matching one from GithubConfigurationStore on the IO dispatcher, and only then calls
 * setupViews to fill the inputs and attach listeners. Those listeners replace the config field
 * with copies. save reads and checks the inputs, settles a branch, derives the id from repo,
 * owner, branch and token, then writes the result and refreshes MainViewModel. Every destruction
 * of the view posts a ConfigurationChangedEvent with the argument id.
 */
package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.GithubConfiguration
import com.quaravex.prinevex.persistence.GithubConfigurationStore
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers as AppDispatchers
import kotlinx.parcelize.Parcelize
import unnamed.LiveEventBusCore as AppEventBus
import unnamed.BaseDialogFragment
import unnamed.OnMultiCloudEditEvent as ConfigurationChangedEvent
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialogBuilder
import unnamed.MainViewModel
import unnamed.navigate
import unnamed.SavePathChipHelper
import com.toolkit.core.utils.ToastUtils as ToastHelper
import com.airbnb.mvrx.args as argProvider
import unnamed.bindView
import unnamed.dpToPxFloat
import unnamed.focusEditText
import unnamed.color as getColorCompat
import unnamed.isIllegalToken
import kotlin.lazy as lazyFast
import com.toolkit.core.utils.setOnSingleClickListener as onClick
import unnamed.roundedBackground as setRoundBackground
import com.toolkit.core.utils.getResString as string

class GithubConfigureDialog : BaseDialogFragment(string(R.string.github_configure_title)) {
  private val aliaEditText by bindView<AppCompatEditText>(R.id.github_alia)

  /**
   * Carries the configuration id; the default "create" selects the new-configuration path in both
   * onViewCreated and save.
   */
  private val args: Args by argProvider()

  private val userEditText by bindView<AppCompatEditText>(R.id.github_username)
  private val repoEditText by bindView<AppCompatEditText>(R.id.github_repo)
  private val tokenEditText by bindView<AppCompatEditText>(R.id.github_token)
  private val branchEditText by bindView<AppCompatEditText>(R.id.branch)
  private val scrollView by bindView<NestedScrollView>(R.id.github_scroll_view)
  private val chipTitle by bindView<AppCompatTextView>(R.id.github_branch_chip_title)
  private val chipGroup by bindView<ChipGroup>(R.id.chip_group)
  private val cancel by bindView<TextView>(R.id.cancel)
  private val confirm by bindView<TextView>(R.id.confirm)
  private val reminderText by bindView<TextView>(R.id.reminder)
  private val cdnSwitch by bindView<SwitchCompat>(R.id.github_enable_cdn)
  private val hostEdiText by bindView<AppCompatEditText>(R.id.github_host)

  /**
   * Obtained from the activity's ViewModelProvider, so this dialog gets the same MainViewModel
   * instance as anything else asking that activity for it.
   */
  private val viewModel by ViewModelLifecycleAwareLazy(this) { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }

  /**
   * Inflated once with no parent, so layout params are set here by hand: full width, wrapped
   * height, pinned to the bottom of the container.
   */
  private val rootView by lazyFast {
    View.inflate(requireContext(), R.layout.view_github_configure, null).apply {
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      ).also {
        it.gravity = Gravity.BOTTOM
      }
    }
  }

  /**
   * Holds the configuration being edited; listeners and save replace it with copies instead of
   * mutating it. It is assigned only inside the coroutine in onViewCreated, so setupViews must run
   * after that assignment.
   */
  private lateinit var config: GithubConfiguration

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    launch {
      // No stored entry exists for a new configuration, so editing starts from a default
      // GithubConfiguration.
      if (args.id == "create") {
        config = GithubConfiguration()
        setupViews()
        return@launch
      }
      // Loads every stored configuration off the main thread and picks the one with a matching id;
      // an unknown id throws IllegalStateException inside the coroutine, and setupViews never
      // runs.
      val configurations = withContext(AppDispatchers.IO) { GithubConfigurationStore.getAll() }
      config = configurations.firstOrNull { it.id == args.id }
        ?: throw IllegalStateException("id=${args.id} \u4e0d\u5b58\u5728")
      setupViews()
    }
  }

  private fun setupViews() {
    // The placeholder hint appears only while the host field has focus and is cleared again when
    // focus leaves.
    hostEdiText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        hostEdiText.hint = getString(R.string.github_host_placeholder)
        hostEdiText.focusEditText()
      } else {
        hostEdiText.hint = ""
      }
    }
    // Assigning flags replaces any existing paint flags with the underline flag alone.
    reminderText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    reminderText.text = getString(R.string.github_configure_help)
    reminderText.onClick { openHelp() }
    cancel.setRoundBackground(requireContext().getColorCompat(R.color.dialog_button_background), 20.dpToPxFloat())
    confirm.setRoundBackground(requireContext().getColorCompat(R.color.dialog_button_background), 20.dpToPxFloat())
    cancel.onClick { closeDialog() }
    confirm.onClick { save() }
    userEditText.setText(config.owner)
    // Each prefilled field gets its cursor placed after the last character.
    userEditText.setSelection(userEditText.length())
    repoEditText.setText(config.repo)
    repoEditText.setSelection(repoEditText.length())
    tokenEditText.setText(config.token)
    if (tokenEditText.editableText.isNotEmpty()) {
      tokenEditText.setSelection(tokenEditText.length())
    }
    branchEditText.setText(config.branch)
    if (branchEditText.editableText.isNotEmpty()) {
      branchEditText.setSelection(branchEditText.length())
    }
    // The helper reads the current paths through savePaths and savePath and reports edits back;
    // each report replaces config with a copy, so chip changes are carried into save.
    object : SavePathChipHelper(chipGroup) {
      override fun onSavePathsChanged(value: String) {
        config = config.copy(savePaths = value)
      }

      override fun onSavePathChanged(value: String) {
        config = config.copy(savePath = value)
      }

      override fun savePaths(): String = config.savePaths

      override fun savePath(): String = config.savePath
    }.bind(chipTitle, scrollView, childFragmentManager)
    cdnSwitch.isChecked = config.cdn
    // Updates config.cdn at once, while isInputValid reads the switch state directly.
    cdnSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
      config = config.copy(cdn = isChecked)
    }
    hostEdiText.setText(config.host)
    if (hostEdiText.editableText.isNotEmpty()) {
      hostEdiText.setSelection(hostEdiText.length())
    }
    // An empty alias leaves the field as inflated.
    if (config.alia.isNotEmpty()) {
      aliaEditText.setText(config.alia)
      aliaEditText.setSelection(config.alia.length)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Always hands back the single lazily built rootView.
    return rootView
  }

  override fun onDestroyView() {
    // Posted on every destroy, including cancel and a rejected save, with the argument id
    // ("create" for new entries) rather than the derived config id.
    AppEventBus.instance.post(ConfigurationChangedEvent(args.id))
    super.onDestroyView()
  }

  private fun save() {
    launch {
      // Repo and owner are trimmed; the token is kept exactly as typed when it reaches
      // isIllegalToken and the store.
      val repoName = repoEditText.editableText.toString().trim()
      val userName = userEditText.editableText.toString().trim()
      val token = tokenEditText.editableText.toString()

      if (
        repoName.isEmpty() ||
        userName.isEmpty() ||
        token.isEmpty()
      ) {
        ToastHelper.toast(getString(R.string.github_configuration_missed))
        return@launch
      }
      if (isIllegalToken(token)) {
        ToastHelper.toast("token \u4e0d\u5408\u6cd5\uff01")
        return@launch
      }
      // With a custom host and CDN both on, the confirmation dialog takes over. Its positive
      // button unchecks CDN and calls save again, which then passes this check.
      if (isInputValid()) return@launch
      val host = hostEdiText.editableText.toString()
      config = config.copy(
        owner = userName,
        repo = repoName,
        token = token,
        host = host,
        alia = aliaEditText.editableText.toString().trim(),
      )
      // A typed branch wins. Otherwise MainViewModel is asked for the default branch using the
      // config built so far, and only the returned branch's name is kept.
      if (branchEditText.editableText.isNotEmpty()) {
        val branch = branchEditText.editableText.toString()
        config = config.copy(branch = branch)
      } else {
        val (branch, state) = viewModel.fetchDefaultBranch(config)
        if (branch != null) {
          config = config.copy(branch = branch.name)
        }
      }
      // If the field was cleared while editing and the fetch yields nothing, the previously stored
      // branch survives; "main" is used only when config.branch is still empty.
      if (config.branch.isEmpty()) {
        config = config.copy(branch = "main")
      }
      // Because the id is derived, changing repo, owner, branch or token while editing yields a
      // different id than the one loaded.
      config = config.copy(
        id = GithubConfiguration.generateId(config.repo, config.owner, config.branch, config.token)
      )
      val existing = withContext(AppDispatchers.IO) { GithubConfigurationStore.get(config.id) }
      // The duplicate check applies only to new entries; when editing, a matching id does not stop
      // the save.
      if (args.id == "create" && existing != null) {
        ToastHelper.toast(getString(R.string.github_configuration_exists))
        return@launch
      }
      withContext(AppDispatchers.IO) {
        GithubConfigurationStore.save(config)
      }
      ToastHelper.toast(getString(R.string.save_success))
      // Refreshes shared state before closing, so onDestroyView's event follows the refresh call.
      viewModel.refresh()
      closeDialog()
    }
  }

  // Asks before saving a custom host while CDN is enabled; returns true when the dialog was shown.
  private fun isInputValid(): Boolean {
    val host = hostEdiText.editableText.toString()
    val cdn = cdnSwitch.isChecked
    // Example: host "" with CDN on returns false; host "x" with CDN off returns false; only both
    // set shows the dialog and returns true.
    if (host.isNotEmpty() && cdn) {
      ConfirmDialogBuilder(requireContext()).apply {
        val positiveText = string(R.string.github_configure_dialog_positive_button)
        val cancelText: CharSequence = string(R.string.github_configure_dialog_cancel_button)
        setPositiveButton(positiveText) { _, _ ->
          cdnSwitch.isChecked = false
          save()
        }
        setNegativeButton(cancelText) { _, _ -> }
        if (cancelText.isNotEmpty()) {
          setNeutralButton("") { _, _ -> }
        }
        setTitle(getString(R.string.github_configure_dialog_title))
          .setMessage(getString(R.string.github_configure_dialog_message))
          .show()
      }
      return true
    }
    return false
  }

  private fun openHelp() {
    // Opens the in-app web view destination, titled with the same help string shown in
    // reminderText.
    navigate(
      this,
      R.id.webViewFragment,
      WebViewArgs(
        getString(R.string.github_configure_help),
        url = "https://help.example/github-configure"
      )
    )
  }

  companion object

  /**
   * Parcelable so it can travel in the fragment arguments that argProvider reads back.
   */
  @Parcelize
  class Args(
    val id: String = "create",
  ) : Parcelable
}
