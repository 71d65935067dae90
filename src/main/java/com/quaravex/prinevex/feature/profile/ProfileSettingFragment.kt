/*
 * Builds a settings screen in which a vertical layout places a toolbar above the list's refresh
 * layout, and a Mavericks Epoxy controller turns the fragment view model's list into text rows. On
 * start, initData refetches the current user through the activity-scoped MainViewModel and then
 * calls loadData. Each state change reaches invalidate, which rebuilds the rows. A row click runs
 * EmailVerifyClickHandler and then the activity view model's handler. The email and password
 * actions launch coroutines that turn loading on and then show a message.
 */
package com.quaravex.prinevex.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyController as BaseEpoxyController
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel as viewModels
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.model.State
import com.quaravex.prinevex.persistence.UserRegistry
import com.toolkit.core.mvrx.epoxy.simpleController as epoxyController
import com.toolkit.core.util.throttleClick
import org.koin.java.KoinJavaComponent
import unnamed.BaseListFragment
import unnamed.BmobUserRepository
import unnamed.MainViewModel
import unnamed.TextModel as TextPreferenceModel
import unnamed.TextPreference
import unnamed.ToolbarUtils

class ProfileSettingFragment : BaseListFragment(), MavericksView {
    /**
     * Fragment-scoped state that supplies the list rows.
     */
    private val viewModel: ProfileSettingVM by viewModels()
    /**
     * Activity-scoped, so user updates are shared with the hosting activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Resolved from Koin only on first use.
     */
    private val userRepository by lazy { KoinJavaComponent.get<BmobUserRepository>(BmobUserRepository::class.java) }

    /**
     * Lazy, so requireContext runs only once the fragment is attached, and contentView returns
     * this same instance every time.
     */
    private val profileLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            // The toolbar is added first so that it sits above the refresh layout.
            addView(toolbar)
            addView(refreshLayout)
        }
    }

    /**
     * activityViewModels gives the same activity instance as mainViewModel, because both use the
     * MainViewModel type.
     */
    val settingsState: MainViewModel by activityViewModels()

    val toolbar by lazy {
        Toolbar(requireContext()).apply {
            ToolbarUtils.setupToolbar(this, "设置", navIconRes = R.drawable.gy_arrow_back_ios_24px, listener = { onBackPressedCompat() })
            navigationContentDescription = "Back"
        }
    }

    override val contentView: View get() = profileLayout

    override fun invalidate() {
        controller.requestModelBuild()
    }

    // One clickable row per text preference; other item types are skipped.
    override fun createController(): BaseEpoxyController = epoxyController(viewModel) { state ->
        if (!canHandle(state.list, state.request)) return@epoxyController
        state.list.forEach { item ->
            (item as? TextPreference)?.apply {
                val model = TextPreferenceModel()
                // Epoxy diffs rows by this id, so preference names must be unique within the list.
                model.id(name)
                model.model(this)
                model.clickListener(lifecycleScope.throttleClick {
                    // The email handler runs before the shared settings click handler.
                    EmailVerifyClickHandler(item, this@ProfileSettingFragment)(it)
                    settingsState.onSettingClick(this@ProfileSettingFragment, item)
                })
                add(model)
            }
        }
    }

    override fun initViews(rootView: View) {
        // Pull-to-refresh is off, so data arrives only through loadData.
        refreshLayout.isEnabled = false
    }

    fun initObserver() {
    }

    override fun loadData() {
        viewModel.load()
    }

    override fun initData(savedInstanceState: Bundle?) {
        launch {
            setLoading(true)
            // Reload the signed-in user before the page is refreshed
            val (user: IHUser?, state: State) = mainViewModel.fetchUser(UserRegistry.objectId)
            if (!state.isSuccess) {
                // A loading state ends the coroutine here, which skips setLoading(false) and
                // loadData.
                if (state.isLoading) return@launch
                showMessage(state.msg)
            } else if (user != null) {
                mainViewModel.updateUser(user, false)
            }
            setLoading(false)
            // Runs after both a failed and a successful fetch, so the list still loads when the
            // user refresh fails.
            loadData()
        }
    }

    fun performSendVerifyEmail() {
        launch {
            setLoading(true)
            val (body, state) = viewModel.sendEmail()
            // As in initData, a loading result returns before the loading indicator is cleared.
            if (state.isLoading) return@launch
            if (state.isSuccess) {
                // On success the message is a fixed resource string, while a failure shows the
                // message from the state.
                showMessage(getString(R.string.verify_email_sent_hint))
            } else {
                showMessage(state.msg)
            }
            setLoading(false)
        }
    }

    // Requests a password reset and reports the outcome to the user.
    fun performResetPwd() {
        launch {
            setLoading(true)
            // Only the state is used, and the response body is discarded.
            val (_, s) = userRepository.resetPwd()
            if (s.isLoading) {
                return@launch
            }
            if (!s.isSuccess) {
                showMessage(s.msg)
            } else {
                showMessage(getString(R.string.usr_hint_pwd_reset_done))
            }
            // Reached only when the result is not loading, after either message has been shown.
            setLoading(false)
        }
    }

    companion object
}
