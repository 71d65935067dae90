/*
 * Keys that write their content into a MessageDigest and redeclare equals and hashCode as members
 * implementers must define.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestKey {
    Charset UTF_8 = Charset.forName("UTF-8");

    void update(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
