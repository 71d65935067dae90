/*
 * Reads typed fields from a table held in a ByteBuffer. Each accessor asks fieldOffset for its
 * field's slot, and a zero result means the field is absent, so the accessor returns 0 or false
 * instead of reading. writeBuffer and withBuffer set which table is read.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferReader extends BaseTable {

    public short readShort() {
        int offset = fieldOffset(12);
        // The slot is relative, so baseOffset is added to get the absolute buffer position.
        return offset != 0 ? this.buffer.getShort(offset + baseOffset) : 0;
    }

    public short readShortAt8() {
        int offset = fieldOffset(8);
        return offset != 0 ? this.buffer.getShort(offset + baseOffset) : 0;
    }

    public int readIntAt4() {
        int offset = fieldOffset(4);
        return offset != 0 ? this.buffer.getInt(offset + baseOffset) : 0;
    }

    public short readShortAt14() {
        int offset = fieldOffset(14);
        return offset != 0 ? this.buffer.getShort(offset + baseOffset) : 0;
    }

    public boolean readBooleanAt6() {
        int offset = fieldOffset(6);
        // The short-circuit skips the byte read for an absent field, and any nonzero byte counts
        // as true.
        return offset != 0 && this.buffer.get(offset + baseOffset) != 0;
    }

    // Returns the start of the vector stored at field 16
    public int readIntAt16() {
        int offset = fieldOffset(16);
        return offset != 0 ? vectorStart(offset) : 0;
    }

    public int readIntArrayItem(int j) {
        int offset = fieldOffset(16);
        // Elements are 4-byte ints, so item j lies j*4 bytes past the vector start; for example,
        // j=3 reads at start+12.
        return offset != 0 ? this.buffer.getInt(vectorStart(offset) + j * 4) : 0;
    }

    // Points this reader at the table at position j of the given buffer.
    public void writeBuffer(int j, ByteBuffer value) {
        write(j, value);
    }
    /**
     * Chainable form of writeBuffer that returns this reader.
     */
    public BufferReader withBuffer(int j, ByteBuffer value) {
        writeBuffer(j, value);
        return this;
    }
}
