package com.quaravex.prinevex.feature.profile

import android.content.DialogInterface
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.UserRegistry
import org.koin.java.KoinJavaComponent
import unnamed.BmobUserRepository
import unnamed.ThemedDialog

// The confirm buttons of EmailVerifyClickHandler's dialogs (written from its calls).

private val userRepository get() = KoinJavaComponent.get<BmobUserRepository>(BmobUserRepository::class.java)

/** Sends the verification mail again. */
class EmailVerifyPositive(private val fragment: ProfileSettingFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = fragment.performSendVerifyEmail()
}

/** Asks for the new user name and stores it on the backend, then in the local user. */
class UsernameChangePositive(private val fragment: ProfileSettingFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val input = EditText(fragment.requireContext()).apply { setText(UserRegistry.username) }
        ThemedDialog(fragment.requireContext()).setView(input).setNegativeButton(R.string.text_no, null)
            .setPositiveButton(R.string.text_yes) { _, _ ->
                val name = input.text.toString().trim()
                fragment.launch {
                    val (_, state) = userRepository.updateUser(mapOf("username" to name))
                    if (state.isSuccess) UserRegistry.username = name else fragment.showMessage(state.msg)
                    fragment.loadData()
                }
            }.show()
    }
}

/** Deletes the account on the backend (the repository then clears the local user) and leaves the page. */
class DeleteAccountPositive(private val fragment: ProfileSettingFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.launch {
            val (_, state) = userRepository.deleteUser()
            if (state.isSuccess) fragment.findNavController().popBackStack() else fragment.showMessage(state.msg)
        }
    }
}
