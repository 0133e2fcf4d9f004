/* Stand-in for libCodec's H.264 decoder behind com.pelnerio.lib.VideoCodec: ARGB ints to onBmpColors, flip applied. */
package com.melsatra.standin;

import com.pelnerio.lib.VideoCodec;

import org.jcodec.common.model.Picture;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VideoCodec.class)
public class ShadowPelnerioVideoCodec {
    @RealObject
    VideoCodec real;
    private H264.Decoder decoder;

    @Implementation
    protected int nativeCodecOpen() {
        decoder = new H264.Decoder();
        return ShadowFfmpegAudioCodec.HANDLES.getAndIncrement();
    }

    @Implementation
    protected void nativeCodecClose(int hCodec) {
        decoder = null;
    }

    @Implementation
    protected void nativeDecode(int hCodec, byte[] stream, int nLen, int nFlipType) {
        Picture rgb = decoder == null ? null : decoder.decode(stream, nLen);
        if (rgb != null) {
            real.onBmpColors(H264.argb(rgb, nFlipType), rgb.getWidth(), rgb.getHeight());
        }
    }
}
