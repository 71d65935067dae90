package unnamed

import androidx.fragment.app.Fragment
import com.quaravex.prinevex.persistence.UserRegistry

object SessionGuard {
    // Navigates to the destination 2131296616 when there is no session and the fragment reports false for G().
    fun checkLogin(fragment: Fragment): Boolean {
        val hasSession = hasSession()
        if (!hasSession && !fragment.G()) {
            FragmentNavigation.navigate(fragment, 2131296616)
        }
        // Returns the session state even when navigation was skipped, so callers still get false
        // without a session.
        return hasSession
    }

    fun updatePrimeType(primeType: String) {
        UserRegistry.primeType = primeType
    }

    fun clearSession() {
        UserRegistry.reset()
    }

    /**
     * An empty token counts as no session.
     */
    fun hasSession(): Boolean = UserRegistry.sessionToken.length > 0

    fun expirationLabel(): String = formatExpiration(UserRegistry.expirationDate)
}
