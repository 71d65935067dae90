/*
 * Caches the cloud choice settings in static fields backed by SharedPreferences: public versus
 * private mode, the chosen type for each mode, and a token. Each getter fills its field from
 * preferences on first use. Each setter updates the field and persists it, so the cache and the
 * store match as long as writes go through these setters.
 */
package app.settings;

import android.content.SharedPreferences;

public final class CloudSettingView {

    public static Boolean isPublicCloud;
    public static String privateCloudType;
    public static String publicCloudType;
    public static String token;
    public static final CloudSettingView INSTANCE = new CloudSettingView();
    /**
     * Resolved at class initialization, so AppHolder must be able to supply preferences before
     * this class is first touched.
     */
    public static final SharedPreferences prefs = AppHolder.INSTANCE.getPrefs();

    // Each getter reads from preferences once, then serves the cached value
    public final boolean isPublicCloud() {
        // A null field means "not loaded yet"; an absent key yields true, and after setPublicCloud
        // the field is never null again.
        if (isPublicCloud == null) {
            isPublicCloud = prefs.getBoolean("isPublicCloud", true);
        }
        return isPublicCloud;
    }

    public final String getToken() {
        if (token == null) {
            token = prefs.getString("token", "");
        }
        return token;
    }

    public final String getPublicCloudType() {
        if (publicCloudType == null) {
            publicCloudType = prefs.getString("publicCloudType", "SouGou");
        }
        return publicCloudType;
    }

    public final String getPrivateCloudType() {
        if (privateCloudType == null) {
            privateCloudType = prefs.getString("privateCloudType", "");
        }
        return privateCloudType;
    }

    public final void setToken(String value) {
        token = value;
        prefs.edit().putString("token", value).apply();
    }

    public final void setPublicCloudType(String value) {
        publicCloudType = value;
        prefs.edit().putString("publicCloudType", value).apply();
    }

    public final void setPrivateCloudType(String value) {
        privateCloudType = value;
        prefs.edit().putString("privateCloudType", value).apply();
    }

    public final void setPublicCloud(boolean value) {
        isPublicCloud = value;
        prefs.edit().putBoolean("isPublicCloud", value).apply();
    }

}
