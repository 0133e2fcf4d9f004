/*
 * Stand-in for libCodec's GSM 06.10 codec, which no registry serves: a plain codec that packs a
 * 320-byte frame of 16-bit PCM (160 samples) into 33 bytes and back. Byte 0 is a shift; bytes 1
 * to 32 are every fifth sample, shifted down to 8 bits. Decoding holds each kept sample for five.
 */
package com.melsatra.standin;

final class GsmStandIn {
    static final int PCM_BYTES = 320;
    static final int FRAME_BYTES = 33;
    private static final int KEPT = FRAME_BYTES - 1;
    private static final int STEP = PCM_BYTES / 2 / KEPT;

    /**
     * Frames are coded independently here, whereas GSM 06.10 carries predictor state from one
     * frame to the next.
     */
    static void encode(byte[] pcm, byte[] frames, int count) {
        for (int f = 0; f < count; f++) {
            int max = 0;
            for (int k = 0; k < KEPT; k++) {
                max = Math.max(max, Math.abs(sample(pcm, f * PCM_BYTES + 2 * k * STEP)));
            }
            int shift = 0;
            while ((max >> shift) > 127) {
                shift++;
            }
            frames[f * FRAME_BYTES] = (byte) shift;
            for (int k = 0; k < KEPT; k++) {
                frames[f * FRAME_BYTES + 1 + k] = (byte) (sample(pcm, f * PCM_BYTES + 2 * k * STEP) >> shift);
            }
        }
    }

    static void decode(byte[] frames, byte[] pcm, int count) {
        for (int f = 0; f < count; f++) {
            int shift = frames[f * FRAME_BYTES];
            for (int k = 0; k < KEPT; k++) {
                int value = frames[f * FRAME_BYTES + 1 + k] << shift;
                for (int s = 0; s < STEP; s++) {
                    int at = f * PCM_BYTES + 2 * (k * STEP + s);
                    pcm[at] = (byte) value;
                    pcm[at + 1] = (byte) (value >> 8);
                }
            }
        }
    }

    /** A 16-bit little-endian sample. */
    private static int sample(byte[] pcm, int at) {
        return (short) ((pcm[at] & 0xFF) | pcm[at + 1] << 8);
    }

    private GsmStandIn() {
    }
}
