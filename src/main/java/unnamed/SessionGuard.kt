package unnamed

import com.quaravex.prinevex.R
import android.text.TextUtils as Texts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import com.quaravex.prinevex.persistence.UserRegistry

object SessionGuard {
    /**
     * Stateless; every decode call uses the same fixed key literal.
     */
    // "0" and empty values pass through unchanged; anything else is decoded
    fun decodeIfNeeded(text: String): String = if (Texts.equals(text, "0") || text.isEmpty()) text else StringCipher.decrypt("H5Cz&A4TN9[jh9X^", text)

    // Navigates to the destination R.id.loginMailFragment when there is no session and the fragment reports false for isStateSaved (G()).
    fun checkLogin(fragment: Fragment): Boolean {
        val hasSession = hasSession()
        if (!hasSession && !fragment.isStateSaved) {
            FragmentNavigation.findNavController(fragment).navigate(R.id.loginMailFragment)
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

    /** The stored expiration date as shown; "----" when none is stored. */
    private fun formatExpiration(date: String): String = date.ifEmpty { "----" }
}
