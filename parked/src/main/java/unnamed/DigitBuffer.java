/*
 * Holds a digit string as ASCII bytes in a fixed 27-byte buffer, with a count of filled bytes, an
 * int point and twelve preallocated scratch buffers; toString prints the filled bytes and point.
 */
package unnamed;

public class DigitBuffer {
    /**
     * Indexed by digit value, so DIGITS[7] yields the ASCII byte '7'.
     */
    public static final byte[] DIGITS =
        new byte[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public int point;

    public final ScratchBuffer scratch1 = new ScratchBuffer();
    public final ScratchBuffer scratch2 = new ScratchBuffer();
    public final ScratchBuffer scratch3 = new ScratchBuffer();
    public final ScratchBuffer scratch4 = new ScratchBuffer();
    public final ScratchBuffer scratch5 = new ScratchBuffer();
    public final ScratchBuffer scratch6 = new ScratchBuffer();
    public final ScratchBuffer scratch7 = new ScratchBuffer();
    public final ScratchBuffer scratch8 = new ScratchBuffer();
    public final ScratchBuffer scratch9 = new ScratchBuffer();
    public final ScratchBuffer scratch10 = new ScratchBuffer();
    public final ScratchBuffer scratch11 = new ScratchBuffer();
    public final ScratchBuffer scratch12 = new ScratchBuffer();

    /**
     * Only the first length bytes are meaningful; length must stay within 0..27, or toString
     * throws.
     */
    public final byte[] buffer = new byte[27];
    public int length = 0;

    @Override public String toString() {
        return "[chars:" + new String(buffer, 0, length) + ", point:" + point + "]";
    }
}
