package com.quaravex.prinevex.feature.backup

// Колбэк, который передаёт вызов обратно во фрагмент.
class BackupDialogAction(
    val fragment: BackupDialogFragment
) : () -> Unit {
    /**
     * Every invocation reaches the fragment, since this object keeps no state.
     */
    override fun invoke() {
        fragment.onBackupAction()
    }
}
