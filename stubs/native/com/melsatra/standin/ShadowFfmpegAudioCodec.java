/* Stand-in for libCodec's GSM calls behind com.code.ffmpeglib.AudioCodec (see GsmStandIn). */
package com.melsatra.standin;

import com.code.ffmpeglib.AudioCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(AudioCodec.class)
public class ShadowFfmpegAudioCodec {
    static final AtomicInteger HANDLES = new AtomicInteger(1);

    @Implementation
    protected int nativeCreateGsm() {
        return HANDLES.getAndIncrement();
    }

    @Implementation
    protected void nativeDestroyGsm(long handle) {
    }

    @Implementation
    protected void nativeGsmEncode(long handle, byte[] pcmData, byte[] amrData, int nLen) {
        // The handle is not used, so each frame is coded on its own, with nothing carried between
        // calls. A GSM 06.10 encoder, as the standard defines it, carries filter and long-term
        // prediction state from one frame to the next.
        GsmStandIn.encode(pcmData, amrData, nLen);
    }

    @Implementation
    protected void nativeGsmDecode(long handle, byte[] amrData, byte[] pcmData, int nLen) {
        GsmStandIn.decode(amrData, pcmData, nLen);
    }
}
