/*
 * Runs LoginViewModel's calls against the local host server's Bmob backend: a lookup, a sign-up
 * that also logs in, a fresh login, and a login with a wrong password. Each call returns a pair of
 * a result and a state carrying isSuccess, code and msg. UserRegistry.reset clears the stored user
 * between steps, so what refresh shows afterwards comes only from the call that follows.
 */
package com.quaravex.prinevex

import android.os.Looper
import com.quaravex.prinevex.hostserver.LocalHostServer
import com.quaravex.prinevex.model.IHUser
import com.quaravex.prinevex.persistence.UserRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoginViewModel

/** The mail log-in screen's calls on LoginViewModel, against the Bmob backend of the local host server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var viewModel: LoginViewModel

    @Before
    fun setUp() {
        LocalHostServer.start()
        RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // Built through the view model's factory with "mail"; the server must already be running,
        // because every test call reaches it.
        viewModel = LoginViewModel.LoginViewModelFactory("mail").create(LoginViewModel::class.java)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aNewEmailSignsUpThenLogsInAndTheUserAndSessionAreStored() = runBlocking {
        // The same address fills the first and third fields, which is why username and email are
        // both expected to equal it below.
        val typed = IHUser("new@mail.example", "secret1", "new@mail.example")
        // The screen first looks the email up: nobody has it, so it offers sign-up.
        val (found, lookup) = viewModel.searchUsers(typed.email)
        assertTrue(lookup.msg, lookup.isSuccess)
        assertEquals(emptyList<IHUser>(), found)
        val (signedUp, signUp) = viewModel.signupAndLogin(typed)
        assertTrue(signUp.msg, signUp.isSuccess)
        // Cleared before logging in, so the stored user and session checked below must come from
        // login, not from sign-up.
        UserRegistry.reset()
        val (user, login) = viewModel.login(typed)
        assertTrue(login.msg, login.isSuccess)
        // The same objectId shows that login found the account sign-up created rather than making
        // another one.
        assertEquals(signedUp!!.objectId, user!!.objectId)
        UserRegistry.refresh()
        assertEquals("new@mail.example", UserRegistry.username)
        assertEquals("new@mail.example", UserRegistry.email)
        assertEquals(user.objectId, UserRegistry.objectId)
        assertTrue(UserRegistry.sessionToken.isNotEmpty())
        // Now the email is known, so the screen logs in instead of offering sign-up.
        assertEquals(listOf("new@mail.example"), viewModel.searchUsers(typed.email).first!!.map { it.username })
    }

    @Test
    fun aWrongPasswordIsRefusedWithBmobsMessageAndNothingIsStored() = runBlocking {
        // The sign-up result is not checked; it only provides a known account for the failed
        // login.
        viewModel.signupAndLogin(IHUser("known@mail.example", "right-one", "known@mail.example"))
        UserRegistry.reset()
        val (user, state) = viewModel.login(IHUser("known@mail.example", "wrong-one", "known@mail.example"))
        assertNull(user)
        assertFalse(state.isSuccess)
        // The code and message are the backend's own, passed through unchanged to the state.
        assertEquals(101, state.code)
        assertEquals("username or password incorrect.", state.msg)
        UserRegistry.refresh()
        // After the reset, empty strings here mean the failed login stored nothing.
        assertEquals("", UserRegistry.username)
        assertEquals("", UserRegistry.sessionToken)
    }
}
