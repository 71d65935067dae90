/*
 * Wraps another DigestKey and adds the night-mode bits of the current UI configuration, so
 * equality, hashing and digest input all differ between night and day themes. create builds the
 * inner key from the context first. update feeds the inner key's bytes before the mode.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class NightModeKey implements DigestKey {
    public final int mode;
    public final DigestKey key;

    public NightModeKey(int uiMode, DigestKey key) {
        this.mode = uiMode;
        this.key = key;
    }

    public static DigestKey create(final Context context) {
        final DigestKey key = KeyFactory.create(context);
        // Masking drops the other uiMode bits, such as the UI type, so only a night-mode change
        // alters the key.
        final int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new NightModeKey(mode, key);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NightModeKey) {
            final NightModeKey key = (NightModeKey) o;
            return mode == key.mode
                    && this.key.equals(key.key);
        }
        return false;
    }

    @Override
    public void update(MessageDigest digest) {
        key.update(digest);
        final ByteBuffer data = ByteBuffer.allocate(4);
        // ByteBuffer writes big-endian by default, so a mode of 0x20 becomes the four bytes 00 00
        // 00 20.
        digest.update(data.putInt(mode).array());
    }

    @Override
    public int hashCode() {
        return HashUtils.combine(mode, key);
    }
}
