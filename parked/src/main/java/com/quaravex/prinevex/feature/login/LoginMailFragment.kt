package com.quaravex.prinevex.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.LoginMailBinding
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.coroutines.delay
import unnamed.BaseFragment
import unnamed.focusEditText

class LoginMailFragment : BaseFragment(R.layout.login_mail) {
    private val viewBinding by FragmentViewBindingDelegate(LoginMailBinding::class.java, this)
    private val loginViewModel by ViewModelLifecycleAwareLazy(this) { LoginMailViewModel() }
    private val sessionViewModel by ViewModelLifecycleAwareLazy(this) { SessionViewModel() }

    private lateinit var contentView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = View.inflate(requireContext(), R.layout.login_mail_content, null)
        // Inflated without a parent, the view gets no layout params from its XML, so full width
        // and wrap-content height are set here.
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentView = view
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initUiMode(isDark: Boolean, isValid: Boolean) {
        super.initUiMode(isDark, isValid)
        // When isValid is false only the base handling runs and the content view is left as is.
        if (!isValid) return

        // Rebuild the content view for the new mode, keeping what was typed.
        val email = emailInput.editableText?.toString().orEmpty()
        val password = passwordInput.editableText?.toString().orEmpty()

        val view = View.inflate(requireContext(), R.layout.login_mail_content, null)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentView = view

        // Clearing first leaves the new content as the only child of scrollView.
        viewBinding.scrollView.removeAllViews()
        viewBinding.scrollView.addView(contentView)

        emailInput.setText(email)
        // Cursor goes to the end of the restored text.
        emailInput.setSelection(email.length)
        passwordInput.setText(password)
        passwordInput.setSelection(password.length)

        // Focus returns to the password field if one was kept, otherwise to the email field.
        if (password.isNotEmpty()) {
            launchWhenViewReady {
                delay(300L)
                focusEditText(passwordInputOf(this@LoginMailFragment))
            }
        } else {
            launchWhenViewReady {
                delay(300L)
                focusEditText(emailInputOf(this@LoginMailFragment))
            }
        }
    }

    companion object
}
