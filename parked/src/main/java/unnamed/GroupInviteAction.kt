/*
 * Opens a fixed group-share invite link when invoked, and returns GroupInviteConfig.
 */
package unnamed

import com.quaravex.prinevex.utils.AppUtil

class GroupInviteAction : () -> Any {

    override fun invoke(): Any {
        shareGroupInvite()
        // Callers get GroupInviteConfig, not any result of opening the link.
        return GroupInviteConfig
    }

    fun shareGroupInvite() {
        AppUtil.openUrl("https://group.example/share?inviteCode=EXAMPLE")
    }

    companion object {
        @JvmField
        val INSTANCE = GroupInviteAction()
    }
}
