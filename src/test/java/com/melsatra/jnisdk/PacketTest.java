/*
 * Pins the byte layout of the unlock packet built by Packet. The layout is 13 bytes: two command
 * bytes, a 16-bit random in big-endian order, eight zero bytes, and a final checksum.
 */
package com.melsatra.jnisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The unlock packet: command 0x0101, random, two zero ints, byte-sum checksum, network byte order. */
public class PacketTest {
    /**
     * The byte sum wraps modulo 256, the same as the checksum byte.
     */
    private static byte sum(byte[] bytes, int count) {
        byte sum = 0;
        for (int i = 0; i < count; i++) {
            sum += bytes[i];
        }
        return sum;
    }

    @Test
    public void aGivenRandomIsSentHighByteFirst() {
        byte[] packet = new Packet().packetUnlock((short) 0xABCD);
        // Worked checksum: 1 + 1 + 0xAB + 0xCD = 378, and the byte cast keeps 378 - 256 = 122,
        // which is 0x7A.
        assertArrayEquals(new byte[]{1, 1, (byte) 0xAB, (byte) 0xCD, 0, 0, 0, 0, 0, 0, 0, 0,
                (byte) (1 + 1 + 0xAB + 0xCD)}, packet);
    }

    @Test
    public void withoutARandomThePacketStillChecksItsOwnBytes() {
        Packet packet = new Packet();
        // The random varies between calls, so 20 packets test the layout and checksum rather than
        // one fixed value.
        for (int i = 0; i < 20; i++) {
            byte[] bytes = packet.packetUnlock();
            assertEquals(13, bytes.length);
            assertArrayEquals(new byte[]{1, 1}, new byte[]{bytes[0], bytes[1]});
            assertArrayEquals(new byte[8], java.util.Arrays.copyOfRange(bytes, 4, 12));
            assertEquals(sum(bytes, 12), bytes[12]);
        }
    }
}
