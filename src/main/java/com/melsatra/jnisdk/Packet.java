/*
 * Builds unlock command packets in a reused ByteInput: a header of the command id, a 16-bit random
 * value and two zero ints, followed by one checksum byte summed over the header. Each header write
 * begins with bi.initOffset(), so one Packet instance builds its packets one after another in the
 * same buffer.
 */
package com.melsatra.jnisdk;

import java.security.SecureRandom;

/**
 * 开锁报文组包
 */
public class Packet {
    private ByteInput bi = null;
    private static final short tunnel_cmd_unlock = 0x0101;
    private static final SecureRandom RANDOM = new SecureRandom();

    public Packet() {
        bi = new ByteInput();
    }

    /**
     * 开锁(不传random)
     */
    public byte[] packetUnlock() {
        packetHeader(tunnel_cmd_unlock);
        byte checksum = genCheckSum(bi.getCopyBytes());
        bi.putByte(checksum);
        return bi.getCopyBytes();
    }

    /**
     * 开锁(传random)
     */
    public byte[] packetUnlock(short random) {
        packetHeader(tunnel_cmd_unlock, random);
        byte checksum = genCheckSum(bi.getCopyBytes());
        System.out.println("random : " + random + ",checksum:" + checksum);
        bi.putByte(checksum);
        return bi.getCopyBytes();
    }


    private void packetHeader(short cmdid) {
        // nextInt(0xFFFF) yields 0 to 65534; the cast to short turns values above 32767 negative,
        // for example 40000 becomes -25536.
        short randValue = (short) RANDOM.nextInt(0xFFFF);
        System.out.println("randValue : " + randValue);
        bi.initOffset();
        bi.putNetShort(cmdid);
        bi.putNetShort(randValue);  //随机值
        bi.putNetInt(0L);
        bi.putNetInt(0L);
    }

    private void packetHeader(short cmdid, short random) {
        System.out.println("random : " + random);
        bi.initOffset();
        bi.putNetShort(cmdid);
        bi.putNetShort(random);  //调用方传入的随机值
        bi.putNetInt(0L);
        bi.putNetInt(0L);
    }

    private byte genCheckSum(byte[] bytes) {
        byte checksum = 0;
        for (byte b : bytes) {
            // The sum wraps in byte arithmetic, for example bytes 100 and 100 sum to -56.
            checksum += b;
        }
        return checksum;
    }
}
