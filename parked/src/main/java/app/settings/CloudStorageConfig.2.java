/*
 * Stores cloud storage settings (bucket, region, save path and an id/key pair) in the
 * SharedPreferences store AppHolder provides for them, caching each one in a public static field.
 * Getters read a key once, defaulting to an empty string, and return the cached copy afterwards.
 * Setters update the field and then queue the write with apply().
 */
package app.settings;

import core.runtime.util.NullChecks;

import android.content.SharedPreferences;

public final class CloudStorageConfig {
    public static final CloudStorageConfig INSTANCE = new CloudStorageConfig();
    // Values are read from the preferences once and then kept in memory.
    public static String bucket;
    public static String region;
    public static String savePath;
    public static String secretId;
    public static String secretKey;
    public static final SharedPreferences prefs = AppHolder.INSTANCE.getCloudStoragePreferences();

    public final String getSecretKey() {
        if (secretKey == null) {
            // An absent key gives the empty default, so callers get a non-null string before any
            // value has been set.
            secretKey = CloudStorageConfig.prefs.getString("secretKey", "");
        }
        String s = secretKey;
        if (s != null) {
            return s;
        }
        // Reached only if the field stays null after the load; the call then throws rather than
        // returning.
        NullChecks.throwNpe();
        throw null;
    }

    public final String getSecretId() {
        if (secretId == null) {
            secretId = CloudStorageConfig.prefs.getString("secretId", "");
        }
        String s = secretId;
        if (s != null) {
            return s;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getSavePath() {
        if (savePath == null) {
            savePath = CloudStorageConfig.prefs.getString("savePath", "");
        }
        String s = savePath;
        if (s != null) {
            return s;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getRegion() {
        if (region == null) {
            region = CloudStorageConfig.prefs.getString("region", "");
        }
        String s = region;
        if (s != null) {
            return s;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final String getBucket() {
        if (bucket == null) {
            bucket = CloudStorageConfig.prefs.getString("bucket", "");
        }
        String s = bucket;
        if (s != null) {
            return s;
        }
        NullChecks.throwNpe();
        throw null;
    }

    public final void setSecretKey(String value) {
        // The field is set before apply(), so later getters return this value even before the disk
        // write finishes. Passing null clears the cache, and the next getter reloads from the
        // store.
        CloudStorageConfig.secretKey = value;
        CloudStorageConfig.prefs.edit().putString("secretKey", value).apply();
    }

    public final void setSecretId(String value) {
        CloudStorageConfig.secretId = value;
        CloudStorageConfig.prefs.edit().putString("secretId", value).apply();
    }

    public final void setSavePath(String value) {
        CloudStorageConfig.savePath = value;
        CloudStorageConfig.prefs.edit().putString("savePath", value).apply();
    }

    public final void setRegion(String value) {
        CloudStorageConfig.region = value;
        CloudStorageConfig.prefs.edit().putString("region", value).apply();
    }

    public final void setBucket(String value) {
        CloudStorageConfig.bucket = value;
        CloudStorageConfig.prefs.edit().putString("bucket", value).apply();
    }
}
