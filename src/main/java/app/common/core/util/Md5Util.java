/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or an empty
 * string when the platform offers no MD5 digest.
 */
package app.common.core.util;

import org.jetbrains.annotations.NotNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;

public final class Md5Util {

    public static final String md5(@NotNull String input) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] bytes = input.getBytes(Charsets.UTF_8);
            digest.update(bytes);
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            int length = hash.length;
            for (int i = 0; i < length; ++i) {
                byte b = hash[i];
                // Masking with 255 turns the signed byte into 0 to 255, so -1 becomes "ff"; values
                // below 16, such as 10, give "a", which the loop pads to "0a".
                String hex = Integer.toHexString(b & 255);
                while (hex.length() < 2) {
                    hex = '0' + hex;
                }
                builder.append(hex);
            }

            result = builder.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    // Does nothing.
    public static final void init() {}
}
