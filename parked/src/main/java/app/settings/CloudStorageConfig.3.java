/*
 * Stores cloud-storage settings (save path, region, bucket, access key ID and secret) in shared
 * preferences, with static fields as a process-wide cache. Getters load lazily and setters write
 * both the field and the preference.
 */
package app.settings;

import android.content.SharedPreferences;

public final class CloudStorageConfig {

  public static final CloudStorageConfig INSTANCE = new CloudStorageConfig();

  public static String savePath;

  public static String region;

  public static String bucket;

  public static String secretKey;

  public static String secretId;

  /**
   * Resolved during class initialization, so AppPreferences must be usable before
   * CloudStorageConfig is first touched.
   */
  public static final SharedPreferences prefs = AppPreferences.INSTANCE.getPreferences();

  // Each value is read from the preferences once and cached in its static field.
  public final String getSavePath() {
    // A null field means the value has not been read yet; once read, even a default is cached and
    // the preferences are not consulted again.
    if (savePath == null) {
      CloudStorageConfig.savePath = prefs.getString("savePath", "");
    }
    return savePath;
  }

  public final String getRegion() {
    if (region == null) {
      // Unlike the other keys, region falls back to a fixed region name rather than an empty
      // string.
      CloudStorageConfig.region = prefs.getString("region", "华东 1（杭州）");
    }
    return region;
  }

  public final String getBucket() {
    if (bucket == null) {
      CloudStorageConfig.bucket = prefs.getString("bucket", "");
    }
    return bucket;
  }

  public final String getSecretKey() {
    if (secretKey == null) {
      // The preference key differs from the field name; getter and setter must keep using the same
      // key.
      CloudStorageConfig.secretKey = prefs.getString("accessKeySecret", "");
    }
    return secretKey;
  }

  public final String getSecretId() {
    if (secretId == null) {
      CloudStorageConfig.secretId = prefs.getString("accessKeyID", "");
    }
    return secretId;
  }

  public final void setSavePath(String str) {
    CloudStorageConfig.savePath = str;
    // apply writes asynchronously, but the static field is updated first, so later getters in this
    // process see the new value immediately.
    prefs.edit().putString("savePath", str).apply();
  }

  public final void setRegion(String str) {
    CloudStorageConfig.region = str;
    prefs.edit().putString("region", str).apply();
  }

  public final void setBucket(String str) {
    CloudStorageConfig.bucket = str;
    prefs.edit().putString("bucket", str).apply();
  }

  public final void setSecretKey(String str) {
    CloudStorageConfig.secretKey = str;
    prefs.edit().putString("accessKeySecret", str).apply();
  }

  public final void setSecretId(String str) {
    CloudStorageConfig.secretId = str;
    prefs.edit().putString("accessKeyID", str).apply();
  }
}
