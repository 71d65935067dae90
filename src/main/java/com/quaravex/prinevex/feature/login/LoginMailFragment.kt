/*
 * Runs the email sign-in page: a content view is inflated separately, placed in the binding's
 * scroll view, and rebuilt when handleVisibilityChange reports a valid change, keeping typed text.
 * The submit button checks the fields and then searches for the email. No match offers a sign-up
 * dialog, which leads to performSignupAndLogin. A match goes to performLogin, which closes the
 * page and posts the user on success. The rootContainer click opens a dialog built with the typed
 * email, and performForgetPwd checks the account before sending a reset mail. Results and errors
 * all go through showTip, and the companion's forwarders give other classes access to private
 * members.
 */
package com.quaravex.prinevex.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder as ConfirmDialogBuilder
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.LoginMailBinding
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import com.toolkit.core.utils.setOnSingleClickListener as setThrottledClickListener
import kotlinx.coroutines.delay
import unnamed.BaseFragment
import unnamed.HintTextView
import unnamed.HintTextView.Companion as TipHistory
import unnamed.LiveEventBusCore
import unnamed.LoginViewModel
import unnamed.MainViewModel
import unnamed.ToolbarUtils

/**
 * 邮箱登录页面
 *
 * Email and password sign-in screen; every failed check is reported through tipBar, not through
 * field errors.
 */
class LoginMailFragment : BaseFragment(R.layout.login_mail) {

    // Inflated here and handed to BaseFragment as its content, which pads it under the system bars.
    private val binding: LoginMailBinding by lazy { LoginMailBinding.inflate(layoutInflater) }
    override val contentView: View get() = binding.root
    /**
     * Scoped to this fragment and built by a factory that is given "mail".
     */
    private val loginViewModel: LoginViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(this, LoginViewModel.LoginViewModelFactory("mail")).get(LoginViewModel::class.java)
    }
    /**
     * Fragment-scoped, so it is a different instance from the activity-scoped MainViewModel that
     * performLogin updates.
     */
    private val loginPresenter: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    // Root of the inflated layout; the views below are looked up from it.
    lateinit var mailContentView: View

    /** The hint bar of the outermost BaseFragment. */
    private val tipBar: HintTextView
        get() = getRootSnackBarHolder()

    /**
     * Each view getter calls findViewById on the current mailContentView, so after a rebuild it
     * returns the new view. None of them may run before onCreateView has set mailContentView.
     */
    private val rootContainer: View
        get() = mailContentView.findViewById(R.id.rootContainer)

    private val emailInput: EditText
        get() = mailContentView.findViewById(R.id.emailInput)

    private val emailLayout: TextInputLayout
        get() = mailContentView.findViewById(R.id.emailLayout)

    private val passwordInput: EditText
        get() = mailContentView.findViewById(R.id.passwordInput)

    private val passwordLayout: TextInputLayout
        get() = mailContentView.findViewById(R.id.passwordLayout)

    private val submitButton: Button
        get() = mailContentView.findViewById(R.id.submitButton)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The content is inflated before super.onCreateView runs, so mailContentView is set before
        // anything reads the view getters.
        val view = View.inflate(requireContext(), R.layout.login_mail_content, null)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mailContentView = view
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun handleVisibilityChange(isDark: Boolean, isValid: Boolean) {
        super.handleVisibilityChange(isDark, isValid)
        // When isValid is false, the base class handles the change and the content view is not
        // rebuilt.
        if (!isValid) return

        // Rebuild the content view for the new mode, keeping what was typed.
        val email = emailInput.editableText?.toString().orEmpty()
        val password = passwordInput.editableText?.toString().orEmpty()

        val view = View.inflate(requireContext(), R.layout.login_mail_content, null)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The getters now point at the fresh views. The text saved above was read from the old
        // views, so it had to be read before this assignment.
        mailContentView = view

        binding.scrollView.removeAllViews()
        binding.scrollView.addView(mailContentView)
        // setupContent must run again because limits and listeners were set on the discarded
        // views.
        setupContent()

        emailInput.setText(email)
        emailInput.setSelection(email.length)
        passwordInput.setText(password)
        passwordInput.setSelection(password.length)

        // After 300 ms the keyboard opens on the password field if a password was kept, and
        // otherwise on the email field.
        if (password.isNotEmpty()) {
            launch {
                delay(300L)
                showSoftInput(passwordInputOf(this@LoginMailFragment))
            }
        } else {
            launch {
                delay(300L)
                showSoftInput(emailInputOf(this@LoginMailFragment))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content view is placed in the scroll view here. handleVisibilityChange later
        // replaces it the same way.
        binding.scrollView.removeAllViews()
        binding.scrollView.addView(mailContentView)

        // Despite its name, onSubmitClicked only calls onBackPressedCompat, so the navigation icon
        // acts as back.
        ToolbarUtils.setupToolbar(
            binding.toolbar,
            "",
            navIconRes = R.drawable.ic_arrow_back_24dp,
            listener = { onSubmitClicked(this@LoginMailFragment, it) }
        )

        setupContent()

        // Bring up the keyboard for the email field after a short delay
        launch {
            delay(300)
            showSoftInput(emailInput)
        }
    }

    /** Applies the field limits, password toggle and click listeners to the current content view. */
    private fun setupContent() {
        // The email field gets a maximum counter length, but its counter is not enabled here,
        // unlike the password field's.
        emailLayout.setCounterMaxLength(EMAIL_MAX_LENGTH)
        emailInput.maxLines = 1

        passwordLayout.apply {
            isErrorEnabled = true
            setCounterMaxLength(PASSWORD_MAX_LENGTH)
            setCounterEnabled(true)
        }
        passwordInput.maxLines = 1
        passwordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        // This check does not trim the email, unlike the submit check. Any text containing "@"
        // opens the dialog, and its positive button is handed the fragment and the email.
        rootContainer.setThrottledClickListener {
            val email = emailInput.editableText.toString()
            if (email.isNotEmpty() && email.contains("@")) {
                val dialogBuilder: AlertDialog.Builder = ConfirmDialogBuilder(requireContext())
                dialogBuilder.setPositiveButton(
                    R.string.login_dialog_submit_email,
                    LoginMailConfirmListener(this, email)
                )
                dialogBuilder.setNegativeButton(
                    R.string.edit,
                    LoginMailEmptyDialogListener()
                )
                dialogBuilder.setMessage(
                    getString(R.string.login_mail_hint, email)
                )
                    .show()
                return@setThrottledClickListener
            }
            val content = getText(R.string.login_mail_input)
            showTip(tipBar, content)
        }

        submitButton.setThrottledClickListener {
            val email = emailInput.editableText.toString().trim()
            val password = passwordInput.editableText.toString()

            // Validate email
            if (email.isEmpty()) {
                showTip(tipBar, getText(R.string.login_mail_input))
            } else if (!email.contains("@")) {
                showTip(tipBar, getText(R.string.login_mail_input))
            } else if (password.length < 6) { // Validate password
                showTip(tipBar, getText(R.string.login_password_invalid))
            } else {
                onCredentialsOf(this, email, password)
            }
        }
    }

    /**
     * Logs [toLoginUser] in. On success the page is closed and the login event is posted;
     * on failure the error is shown in the tips bar.
     */
    suspend fun performLogin(toLoginUser: IHUser) {
        val (user, state) = loginViewModel.login(toLoginUser)
        // Only state values 0 and 1 are handled. Any other value shows nothing and leaves the page
        // open.
        when (state.state) {
            0 -> {
                // The user the drawer's header shows, posted while the page is still attached.
                user?.let { ViewModelProvider(requireActivity())[MainViewModel::class.java].userEvents.value = it.username }
                goBack()
                if (user != null) {
                    // The login event is posted only for a non-null user, after the page has been
                    // closed.
                    LiveEventBusCore.instance.post(OnLoginEvent(user))
                }
            }

            1 -> {
                // Code 101 uses the local incorrect-password text. Any other failure shows the
                // message from the server state.
                if (state.code == 101) {
                    showTip(tipBar, getText(R.string.login_password_incorrect))
                } else {
                    showTip(tipBar, state.msg)
                }
            }
        }
    }

    /**
     * Shows [text] in the tips bar without action buttons and hides it again after 1.5 seconds.
     * Nothing is shown for empty text, nor for the text already shown unless repeats are enabled.
     */
    private fun showTip(tipsBar: HintTextView, text: CharSequence) {
        // Text equal to TipHistory.lastText is skipped unless AppUtil.isDebug() is true. Empty
        // text is always skipped.
        if (text.isNotEmpty() && (text != TipHistory.lastText || AppUtil.isDebug())) {
            // Any earlier tip is dismissed and its running animation is cancelled, so it cannot
            // fight the new one.
            tipsBar.dismiss()
            tipsBar
                .animate().cancel()
            tipsBar
                .visibility = View.VISIBLE
            tipsBar.messageView
                .text = text
            // The action text is empty, so both action views end up GONE on every call.
            tipsBar.actionView
                .visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
            tipsBar.actionView
                .text = ""
            tipsBar.extraActionView
                .visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
            tipsBar.extraActionView
                .text = ""
            tipsBar.dismissView.setThrottledClickListener { tipsBar.hideRunnable.run() }
            tipsBar.actionView.setThrottledClickListener { tipsBar.hideRunnable.run() }
            // At full opacity the tip is already visible, so only its hide timer is restarted for
            // another 1500 ms. Otherwise the tip fades in over 400 ms, and the hide timer starts
            // when the fade ends.
            if (tipsBar.alpha == 1.0f) {
                tipsBar
                    .removeCallbacks(tipsBar.hideRunnable)
                tipsBar
                    .postDelayed(tipsBar.hideRunnable, TOOLTIP_AUTO_HIDE_DELAY_MS)
            } else {
                tipsBar
                    .animate().alpha(1.0f).setDuration(400L)
                    .withEndAction { tipsBar.postDelayed(tipsBar.hideRunnable, TOOLTIP_AUTO_HIDE_DELAY_MS) }
                    .start()
            }
        }
    }

    fun performForgetPwd(email: String) {
        launch {
            // isLoading is cleared on each of the three paths below: account missing, lookup
            // failure, and reset sent or failed.
            isLoading = true
            val result = loginPresenterOf(this@LoginMailFragment).checkAccount(email)
            val data = result.component1()
            val state = result.component2()
            // A successful result with non-null, empty data means no account exists for the email.
            // Non-empty data leads to sendResetMail, and its result text, success or failure, is
            // shown.
            if (state.isSuccess && data != null) {
                if (data.isEmpty()) {
                    showTip(tipBar, getString(R.string.register_mail_not_exists))
                    isLoading = false
                    return@launch
                } else {
                    val resetResult =
                        loginPresenterOf(this@LoginMailFragment).sendResetMail(
                            email
                        )
                    val resetState = resetResult.component2()
                    val message: CharSequence = if (resetState.isSuccess) {
                        getString(R.string.account_reset_send_success)
                    } else {
                        resetState.msg
                    }
                    showTip(tipBar, message)
                }
            } else {
                showTip(tipBar, state.msg)
                isLoading = false
                return@launch
            }
            isLoading = false
        }
    }

    fun performSignupAndLogin(user: IHUser) {
        launch {
            isLoading = true
            // The returned user is ignored. After a successful sign-up, the original user object
            // is passed on to performLogin.
            val (_, state) = loginViewModel.signupAndLogin(user)
            if (!state.isSuccess) {
                showTip(tipBar, state.msg)
                isLoading = false
            } else {
                loginUserOf(this@LoginMailFragment, user)
                isLoading = false
            }
        }
    }

    fun performSignupOrLogin(email: String, password: String) {
        launch {
            isLoading = true
            // The email is passed as both the first and third constructor argument.
            val iHUser = IHUser(email, password, email)
            val (userListNullable, signUpState) = loginViewModelOf(this@LoginMailFragment).searchUsers(email)
            val userList = userListNullable
            when {
                // A null list means the search failed, and its state message is shown.
                userList == null -> {
                    showTip(tipBar, signUpState.msg)
                    isLoading = false
                }

                // isLoading is cleared before the dialog appears. The sign-up button is handed the
                // built user, and the cancel button only dismisses the dialog.
                userList.isEmpty() -> {
                    isLoading = false
                    val builder = ConfirmDialogBuilder(requireContext())
                    val fragment = this@LoginMailFragment
                    builder.setPositiveButton(R.string.login_sign_up, LoginMailUserDialogListener(fragment, iHUser))
                    builder.setNegativeButton(R.string.login_cancel) { dialog, _ -> dialog.dismiss() }
                    builder.setMessage(getString(R.string.login_mail_not_registered, iHUser.email)).show()
                }

                else -> {
                    // Any non-empty result list is treated as a match, and login goes ahead with
                    // the typed credentials.
                    loginUserOf(this@LoginMailFragment, iHUser)
                    isLoading = false
                }
            }
        }
    }

    /** Focuses [editText] and opens the soft keyboard for it. */
    private fun showSoftInput(editText: EditText) {
        editText.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard without forcing it. The field is focused first so
        // the request has a target.
        requireContext().getSystemService(InputMethodManager::class.java).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    // Forwarders to the fragment's private members.
    companion object {
        /**
         * These limits feed only the counters in setupContent. Passwords also have a 6-character
         * minimum, which the submit check enforces.
         */
        private const val EMAIL_MAX_LENGTH = 20
        private const val PASSWORD_MAX_LENGTH = 20
        /**
         * Used both when restarting the timer of a visible tip and after the fade-in.
         */
        private const val TOOLTIP_AUTO_HIDE_DELAY_MS = 1500L

        internal fun loginViewModelOf(fragment: LoginMailFragment) = fragment.loginViewModel
        internal fun emailInputOf(fragment: LoginMailFragment) = fragment.emailInput
        internal fun loginPresenterOf(fragment: LoginMailFragment) = fragment.loginPresenter
        internal fun passwordInputOf(fragment: LoginMailFragment) = fragment.passwordInput

        /**
         * Despite its name, this does not fill the field. It starts the reset flow for the given
         * email.
         */
        internal fun fillEmailOf(fragment: LoginMailFragment, email: String) {
            fragment.performForgetPwd(email)
        }

        /**
         * A suspend function, so it must be called from a coroutine, as performSignupAndLogin and
         * performSignupOrLogin do.
         */
        internal suspend fun loginUserOf(fragment: LoginMailFragment, user: IHUser) {
            fragment.performLogin(user)
        }

        internal fun onUserLoadedOf(fragment: LoginMailFragment, user: IHUser) {
            fragment.performSignupAndLogin(user)
        }

        internal fun onCredentialsOf(fragment: LoginMailFragment, email: String, password: String) {
            fragment.performSignupOrLogin(email, password)
        }

        internal fun onSubmitClicked(fragment: LoginMailFragment, view: View) {
            fragment.onBackPressedCompat()
        }
    }

}
