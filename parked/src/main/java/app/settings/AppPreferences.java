/*
 * Keeps app settings in a SharedPreferences store supplied by AppHolder and mirrors each setting
 * in a public static field that serves as a lazy cache. Each getter reads its key from the store
 * the first time its field is null, falling back to a fixed default. After that it returns the
 * cached value without touching the store. Each setter updates the field first and then queues the
 * write with apply(), so reads in the same process see the new value at once while the disk write
 * happens later.
 */
package app.settings;

import core.runtime.util.NullChecks;

import android.content.SharedPreferences;

public final class AppPreferences {
    /**
     * The shared instance; every field is static, so all callers share one cache.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();
    // Values are read from the preferences once and then kept in memory.
    public static Boolean isFirstEnterApp;
    public static String upgradeVersion;
    public static Integer upgradeAlreadyPopTimes;
    public static String userPolicyUrl;
    public static String privacyPolicyUrl;
    public static String linkStyle;
    public static String imageUploadPlatform;
    public static Integer imageUploadQuality;
    /**
     * Initialised when the class is first used, so AppHolder must already be able to supply the
     * settings store at that point.
     */
    public static final SharedPreferences prefs = AppHolder.INSTANCE.getSettingsPreferences();

    public final boolean isFirstEnterApp() {
        // Defaults to true when the key was never written, so a fresh install reports a first
        // entry until setFirstEnterApp(false) is called.
        if (isFirstEnterApp == null) {
            isFirstEnterApp = AppPreferences.prefs.getBoolean("isFirstEnterApp", true);
        }
        Boolean bool = isFirstEnterApp;
        if (bool != null) {
            return bool;
        }
        // Reached only if the field is still null after the load; the method then ends by throwing
        // instead of returning.
        NullChecks.throwNpe();
        throw null;
    }

    public final String getUserPolicyUrl() {
        if (userPolicyUrl == null) {
            userPolicyUrl = AppPreferences.prefs.getString("userPolicyUrl", "");
        }
        String result = userPolicyUrl;
        if (result != null) {
            return result;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getPrivacyPolicyUrl() {
        if (privacyPolicyUrl == null) {
            privacyPolicyUrl = AppPreferences.prefs.getString("privacyPolicyUrl", "");
        }
        String result = privacyPolicyUrl;
        if (result != null) {
            return result;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getLinkStyle() {
        if (linkStyle == null) {
            linkStyle = AppPreferences.prefs.getString("linkStyle", "link_style_url");
        }
        String result = linkStyle;
        if (result != null) {
            return result;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getImageUploadPlatform() {
        if (imageUploadPlatform == null) {
            imageUploadPlatform = AppPreferences.prefs.getString("imageUploadPlatform", "platform_smms_register");
        }
        String result = imageUploadPlatform;
        if (result != null) {
            return result;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final int getImageUploadQuality() {
        if (imageUploadQuality == null) {
            // With nothing stored this yields 80 and caches it. After setImageUploadQuality(60),
            // later calls return 60 without reading the store.
            imageUploadQuality = AppPreferences.prefs.getInt("imageUploadQuality", 80);
        }
        Integer quality = imageUploadQuality;
        if (quality != null) {
            return quality.intValue();
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getUpgradeVersion() {
        if (upgradeVersion == null) {
            upgradeVersion = AppPreferences.prefs.getString("upgradeVersion", "");
        }
        String result = upgradeVersion;
        if (result != null) {
            return result;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final int getUpgradeAlreadyPopTimes() {
        if (upgradeAlreadyPopTimes == null) {
            // Starts at 0 when the key is absent; callers raise it through
            // setUpgradeAlreadyPopTimes, which writes the cache and the store together.
            upgradeAlreadyPopTimes = AppPreferences.prefs.getInt("upgradeAlreadyPopTimes", 0);
        }
        Integer times = upgradeAlreadyPopTimes;
        if (times != null) {
            return times.intValue();
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final void setUserPolicyUrl(String value) {
        userPolicyUrl = value;
        AppPreferences.prefs.edit().putString("userPolicyUrl", value).apply();
    }

    /**
     * Written only to the store; no field caches it and no getter here reads it back.
     */
    public final void setUserPolicyUpdateTime(String value) {
        AppPreferences.prefs.edit().putString("userPolicyUpdateTime", value).apply();
    }

    public final void setPrivacyPolicyUrl(String value) {
        AppPreferences.privacyPolicyUrl = value;
        AppPreferences.prefs.edit().putString("privacyPolicyUrl", value).apply();
    }

    public final void setPrivacyPolicyUpdateTime(String value) {
        AppPreferences.prefs.edit().putString("privacyPolicyUpdateTime", value).apply();
    }

    public final void setLinkStyle(String value) {
        AppPreferences.linkStyle = value;
        AppPreferences.prefs.edit().putString("linkStyle", value).apply();
    }

    public final void setImageUploadPlatform(String value) {
        AppPreferences.imageUploadPlatform = value;
        AppPreferences.prefs.edit().putString("imageUploadPlatform", value).apply();
    }

    public final void setFirstEnterApp(boolean value) {
        // The cache changes first, then apply() queues the file write, so the in-memory value is
        // current before the disk catches up.
        isFirstEnterApp = value;
        AppPreferences.prefs.edit().putBoolean("isFirstEnterApp", value).apply();
    }

    public final void setImageUploadQuality(int value) {
        imageUploadQuality = value;
        AppPreferences.prefs.edit().putInt("imageUploadQuality", value).apply();
    }

    public final void setUpgradeVersion(String value) {
        AppPreferences.upgradeVersion = value;
        AppPreferences.prefs.edit().putString("upgradeVersion", value).apply();
    }

    public final void setUpgradeAlreadyPopTimes(int value) {
        AppPreferences.upgradeAlreadyPopTimes = value;
        AppPreferences.prefs.edit().putInt("upgradeAlreadyPopTimes", value).apply();
    }
}
