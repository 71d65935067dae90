/*
 * Checks that assigning UserRegistry.email writes something other than the plain address under the
 * key "email" in the SPStores.USER_CONFIGURATION preferences, and that refresh() then gives back
 * the plain address. Robolectric supplies the application, and the main looper is drained before
 * the registry is touched. stopKoin clears the global Koin context after the test.
 */
package com.quaravex.prinevex

import android.content.Context
import android.os.Looper
import com.quaravex.prinevex.persistence.SPStores
import com.quaravex.prinevex.persistence.UserRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserStoreTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun userStoreKeepsStringsEncryptedAndReadsThemBack() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        UserRegistry.email = "someone@mail.example"
        val raw = app.getSharedPreferences(SPStores.USER_CONFIGURATION, Context.MODE_PRIVATE).getString("email", null)
        // Only inequality is checked, so any stored form other than the plain address passes,
        // including null when nothing was written under "email".
        assertNotEquals("someone@mail.example", raw)
        UserRegistry.refresh()
        assertEquals("someone@mail.example", UserRegistry.email)
    }
}
