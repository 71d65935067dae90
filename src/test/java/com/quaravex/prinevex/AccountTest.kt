/*
 * The account flow runs in order against BmobBackend on LocalHostServer. It signs up, then checks
 * that the verify and reset mails were recorded, and renames the user. Next, a changed session
 * token is refused with code 206. Logging in again restores the session, and deleting the user
 * ends it, after which login fails with 101. Finally, clearSession empties the stored username.
 */
package com.quaravex.prinevex

import android.os.Looper
import com.quaravex.prinevex.hostserver.BmobBackend
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.persistence.UserRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BmobUserRepository
import unnamed.SessionGuard

/** The profile page's account calls on the app's BmobUserRepository, for a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @After
    fun tearDown() {
        // Koin is stopped so the next test's app start can start it again.
        stopKoin()
    }

    @Test
    fun verifyEmailRenameResetPasswordDeleteAndLogOut() = runBlocking {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        // Runs the startup work posted to the main looper before Koin is read.
        shadowOf(Looper.getMainLooper()).idle()
        val repository = GlobalContext.get().get<BmobUserRepository>()
        repository.signUp(IHUser("me@mail.example", "secret1", "me@mail.example"))

        assertTrue(repository.sendEmail().second.isSuccess)
        assertTrue(repository.resetPwd().second.isSuccess)
        // The mails are listed in the order the calls were made.
        assertEquals(listOf("emailVerify" to "me@mail.example", "passwordReset" to "me@mail.example"), BmobBackend.mails)

        assertTrue(repository.updateUser(mapOf("username" to "me")).second.isSuccess)
        assertEquals("me", repository.fetchUser().first!!.username)
        // Without the session token the backend refuses the change.
        UserRegistry.sessionToken = "not-mine"
        // Code 206 is the backend's refusal when the token does not match.
        assertEquals(206, repository.updateUser(mapOf("username" to "thief")).second.code)

        // Logging in again brings back a valid session token before the delete.
        repository.login(IHUser("me", "secret1"))
        assertTrue(repository.deleteUser().second.isSuccess)
        assertFalse(SessionGuard.hasSession())
        assertEquals(101, repository.login(IHUser("me", "secret1")).second.code)

        repository.signUp(IHUser("again@mail.example", "secret1", "again@mail.example"))
        // Clearing the session also clears the stored username.
        SessionGuard.clearSession()
        assertEquals("", UserRegistry.username)
        assertFalse(SessionGuard.hasSession())
    }
}
