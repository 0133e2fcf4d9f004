/*
 * Stand-in for libCodec's H.264 decoder behind com.code.ffmpeglib.VideoCodec: the stream path
 * gives RGB_565 bytes to onRGBColors, the no-argument path ARGB ints to onRGBColorsH264.
 */
package com.melsatra.standin;

import android.view.Surface;

import com.code.ffmpeglib.VideoCodec;

import org.jcodec.common.model.Picture;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VideoCodec.class)
public class ShadowFfmpegVideoCodec {
    @RealObject
    VideoCodec real;
    private H264.Decoder decoder;

    @Implementation
    protected long nativeInitVideoCodec() {
        decoder = new H264.Decoder();
        return ShadowFfmpegAudioCodec.HANDLES.getAndIncrement();
    }

    @Implementation
    protected void nativeDecodeStream(byte[] data, int len, long handle, Surface surface) {
        // The surface argument is ignored: nothing is drawn to it, and frames only reach
        // onRGBColors.
        Picture rgb = handle == 0 || decoder == null ? null : decoder.decode(data, len);
        if (rgb != null) {
            real.onRGBColors(H264.rgb565(rgb), rgb.getWidth(), rgb.getHeight());
        }
    }

    @Implementation
    protected void nativeReleaseVideoCodec(long handle) {
        decoder = null;
    }

    @Implementation
    protected int initDecoder() {
        decoder = new H264.Decoder();
        return 0;
    }

    @Implementation
    protected int uninitDecoder() {
        decoder = null;
        return 0;
    }

    /** Returns 0 for a decoded frame, -1 otherwise. */
    @Implementation
    protected int decoderNal(byte[] nal, int len) {
        Picture rgb = decoder == null ? null : decoder.decode(nal, len);
        if (rgb == null) {
            return -1;
        }
        real.onRGBColorsH264(H264.argb(rgb, 0), rgb.getWidth(), rgb.getHeight());
        return 0;
    }
}
