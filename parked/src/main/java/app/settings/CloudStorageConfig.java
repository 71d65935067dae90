/*
 * Holds cloud storage connection settings (host, region, bucket, access and secret keys, token,
 * save path) as static fields loaded lazily from their own preferences store. Each getter and
 * setter pair works on one key. The getter loads the key once and returns an empty string, never
 * null, when the key is absent. The setter overwrites the cached field and queues the write with
 * apply(). Because all state is static, INSTANCE and any other object of this class see the same
 * values.
 */
package app.settings;

import android.content.SharedPreferences;

public final class CloudStorageConfig {

    public static String savePath;
    public static String host;
    public static String token;
    public static String secretKey;
    public static String accessKey;
    public static String bucket;
    public static String region;
    public static final CloudStorageConfig INSTANCE = new CloudStorageConfig();
    /**
     * Taken from getCloudStoragePrefs() at class initialization; the token field here is a
     * separate cache from the token fields in TokenStore and CloudSettingView.
     */
    public static final SharedPreferences prefs = AppHolder.INSTANCE.getCloudStoragePrefs();

    // Each getter reads from preferences once, then serves the cached value
    public final String getToken() {
        if (token == null) {
            token = prefs.getString("token", "");
        }
        return token;
    }

    public final String getSecretKey() {
        if (secretKey == null) {
            secretKey = prefs.getString("secretKey", "");
        }
        return secretKey;
    }

    public final String getSavePath() {
        if (savePath == null) {
            savePath = prefs.getString("savePath", "");
        }
        return savePath;
    }

    public final String getRegion() {
        if (region == null) {
            region = prefs.getString("region", "");
        }
        return region;
    }

    public final String getHost() {
        if (host == null) {
            host = prefs.getString("host", "");
        }
        return host;
    }

    public final String getBucket() {
        if (bucket == null) {
            bucket = prefs.getString("bucket", "");
        }
        return bucket;
    }

    public final String getAccessKey() {
        if (accessKey == null) {
            accessKey = prefs.getString("accessKey", "");
        }
        return accessKey;
    }

    public final void setToken(String value) {
        // Passing null clears the cache, and putString with null removes the key, so the next
        // getToken reloads and returns the empty default.
        token = value;
        prefs.edit().putString("token", value).apply();
    }

    public final void setSecretKey(String value) {
        secretKey = value;
        prefs.edit().putString("secretKey", value).apply();
    }

    public final void setSavePath(String value) {
        savePath = value;
        prefs.edit().putString("savePath", value).apply();
    }

    public final void setRegion(String value) {
        region = value;
        prefs.edit().putString("region", value).apply();
    }

    public final void setHost(String value) {
        host = value;
        prefs.edit().putString("host", value).apply();
    }

    public final void setBucket(String value) {
        bucket = value;
        prefs.edit().putString("bucket", value).apply();
    }

    public final void setAccessKey(String value) {
        accessKey = value;
        prefs.edit().putString("accessKey", value).apply();
    }

}
