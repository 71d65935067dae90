package com.quaravex.prinevex.feature.login

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.LoginMailBinding
import com.quaravex.prinevex.model.IHUser
import com.quaravex.ktx.FragmentViewBindingDelegate
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseFragment
import unnamed.LoginViewModel
import unnamed.MainViewModel

class LoginMailFragment : BaseFragment() {

    private val binding: LoginMailBinding by FragmentViewBindingDelegate(LoginMailBinding::class.java, this)
    /**
     * ViewModelProvider(this) scopes the instance to this fragment's ViewModelStore, not the
     * activity's.
     */
    private val loginViewModel: LoginViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    /**
     * Fragment-scoped too, so this is a separate MainViewModel from any one the activity holds.
     */
    private val loginPresenter: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    // Root of the inflated layout; the views below are looked up from it.
    lateinit var contentView: View

    /**
     * Each getter calls findViewById on every read, with no caching, and throws
     * UninitializedPropertyAccessException if contentView has not been assigned yet.
     */
    private val rootContainer: View
        get() = contentView.findViewById(R.id.rootContainer)

    private val emailInput: EditText
        get() = contentView.findViewById(R.id.emailInput)

    private val emailLayout: TextInputLayout
        get() = contentView.findViewById(R.id.emailLayout)

    private val passwordInput: EditText
        get() = contentView.findViewById(R.id.passwordInput)

    private val passwordLayout: TextInputLayout
        get() = contentView.findViewById(R.id.passwordLayout)

    private val submitButton: Button
        get() = contentView.findViewById(R.id.submitButton)

    // Forwarders to the fragment's private members.
    companion object {
        // Calling these from elsewhere in the module has the same effect as a read inside the
        // fragment: it creates the view model lazily or looks up the view, so contentView must
        // already be set.
        internal fun loginViewModelOf(fragment: LoginMailFragment) = fragment.loginViewModel
        internal fun emailInputOf(fragment: LoginMailFragment) = fragment.emailInput
        internal fun loginPresenterOf(fragment: LoginMailFragment) = fragment.loginPresenter
        internal fun passwordInputOf(fragment: LoginMailFragment) = fragment.passwordInput

        internal fun fillEmailOf(fragment: LoginMailFragment, email: String) {
            fragment.performForgetPwd(email)
        }

        // Suspends, so callers need a coroutine.
        internal suspend fun loginUserOf(fragment: LoginMailFragment, user: IHUser) {
            fragment.performLogin(user)
        }

        internal fun onUserLoadedOf(fragment: LoginMailFragment, user: IHUser) {
            fragment.onUserLoaded(user)
        }

        internal fun onCredentialsOf(fragment: LoginMailFragment, email: String, password: String) {
            fragment.performSignupOrLogin(email, password)
        }

        internal fun onSubmitClicked(fragment: LoginMailFragment, view: View) {
            fragment.onBackPressedCompat()
        }
    }

}
