/* Stand-in for libCodec's GSM calls behind com.pelnerio.lib.AudioCodec (see GsmStandIn). */
package com.melsatra.standin;

import com.pelnerio.lib.AudioCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AudioCodec.class)
public class ShadowPelnerioAudioCodec {
    @Implementation
    protected int nativeCreateGsm() {
        return ShadowFfmpegAudioCodec.HANDLES.getAndIncrement();
    }

    @Implementation
    protected void nativeDestroyGsm(int handle) {
    }

    @Implementation
    protected void nativeGsmEncode(int handle, byte[] raw, byte[] frms, int nFrms) {
        GsmStandIn.encode(raw, frms, nFrms);
    }

    @Implementation
    protected void nativeGsmDecode(int handle, byte[] frms, byte[] raw, int nFrms) {
        GsmStandIn.decode(frms, raw, nFrms);
    }
}
