package unnamed

interface ActiveCheck {
    val isActive: Boolean

    // What HomeFragment calls on ActiveCheck: the login state, and leaving the account (the session is cleared and
    // the login page opens, as SessionGuard.checkLogin does for a logged-out user).
    companion object {
        fun isLoggedIn(): Boolean = SessionGuard.hasSession()

        fun logout(fragment: androidx.fragment.app.Fragment) {
            SessionGuard.clearSession()
            SessionGuard.checkLogin(fragment)
        }
    }
}
