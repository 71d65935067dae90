/*
 * Caches one token string, read lazily from the general preferences store, and writes changes back
 * through apply().
 */
package app.settings;

import android.content.SharedPreferences;

public final class TokenStore {

    public static String token;
    public static final TokenStore INSTANCE = new TokenStore();
    public static final SharedPreferences prefs = AppHolder.INSTANCE.getPrefs();

    // Read from preferences once, then served from the cached value
    public final String getToken() {
        if (token == null) {
            token = prefs.getString("token", "");
        }
        return token;
    }

    public final void setToken(String value) {
        // Only this class's field is updated; CloudSettingView keeps its own cached token.
        token = value;
        prefs.edit().putString("token", value).apply();
    }
}
