/*
 * Supplies the profile page's rows and sends the verification mail through a user repository taken
 * from Koin. load builds five text rows from the values in UserRegistry when it is called and runs
 * a one-item flow into the state.
 */
package com.quaravex.prinevex.feature.profile

import com.airbnb.mvrx.MavericksViewModel
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.UserRegistry
import com.toolkit.core.utils.getResString as getString
import kotlinx.coroutines.flow.flowOf
import org.koin.java.KoinJavaComponent
import unnamed.BmobUserRepository
import unnamed.SettingState
import unnamed.StoreDefaults
import unnamed.TextPreference

/** The profile page's rows and its verification mail (written from ProfileSettingFragment's calls). */
class ProfileSettingVM(state: SettingState) : MavericksViewModel<SettingState>(state) {
    /**
     * Lazy, so Koin is asked for the repository only on first use.
     */
    private val userRepository by lazy { KoinJavaComponent.get<BmobUserRepository>(BmobUserRepository::class.java) }

    suspend fun sendEmail() = userRepository.sendEmail()

    /**
     * UserRegistry is read at each call, so calling load again after a change shows the new
     * values. The verify row shows the verified text once the email is verified, and the address
     * itself until then.
     */
    fun load() = flowOf(
        listOf<StoreDefaults>(
            TextPreference(getString(R.string.verify_email), if (UserRegistry.emailVerified) getString(R.string.email_verified) else UserRegistry.email),
            TextPreference(getString(R.string.change_username), UserRegistry.username),
            TextPreference(getString(R.string.reset_password), UserRegistry.email),
            TextPreference(getString(R.string.delete_account)),
            TextPreference(getString(R.string.logout)),
        )
    ).execute { fromRequest(it, true) }
}
