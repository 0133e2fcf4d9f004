package com.melsatra.jnisdk;

import java.io.ByteArrayOutputStream;

/**
 * Packet builder: values are written in network byte order (high byte first), and
 * getCopyBytes returns a copy of what was written since the last initOffset.
 */
public class ByteInput {
    private final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();

    public void initOffset() {
        mBuffer.reset();
    }

    public void putByte(byte value) {
        mBuffer.write(value);
    }

    public void putNetShort(short value) {
        // write keeps only the low 8 bits, so 0x1234 becomes 0x12 then 0x34.
        mBuffer.write(value >> 8);
        mBuffer.write(value);
    }

    /**
     * Writes the low 32 bits of value.
     */
    public void putNetInt(long value) {
        // 0x0A0B0C0D becomes 0A 0B 0C 0D; bits above 32 are dropped by the casts.
        putNetShort((short) (value >> 16));
        putNetShort((short) value);
    }

    public byte[] getCopyBytes() {
        // A copy: later writes or initOffset do not change the returned array.
        return mBuffer.toByteArray();
    }
}
