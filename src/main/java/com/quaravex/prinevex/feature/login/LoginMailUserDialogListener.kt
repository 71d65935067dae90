/*
 * Dialog click listener that ignores the dialog and button index and passes its captured user and
 * fragment to LoginMailFragment.onUserLoadedOf.
 */
package com.quaravex.prinevex.feature.login

import android.content.DialogInterface
import com.quaravex.prinevex.model.IHUser

class LoginMailUserDialogListener(
    val fragment: LoginMailFragment,
    val user: IHUser
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        LoginMailFragment.onUserLoadedOf(fragment, user)
    }
}
