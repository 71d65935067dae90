/*
 * Dialog click listener that, whichever button is pressed, passes its captured email and fragment
 * to LoginMailFragment.fillEmailOf.
 */
package com.quaravex.prinevex.feature.login

import android.content.DialogInterface

class LoginMailConfirmListener(
    val fragment: LoginMailFragment,
    val email: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        LoginMailFragment.fillEmailOf(fragment, email)
    }
}
