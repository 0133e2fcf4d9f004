/*
 * Stand-in helper for libCodec's H.264 work and the devices' camera: JCodec encodes the devices'
 * test picture and decodes the SDK's frames into RGB.
 */
package com.melsatra.standin;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.Yuv420jToRgb;

import java.nio.ByteBuffer;

final class H264 {
    /** The devices' camera size. */
    static final int WIDTH = 176;
    static final int HEIGHT = 144;
    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1088;

    /** A device's camera: a picture that changes each frame, encoded as Annex-B H.264. */
    static final class Camera {
        private final H264Encoder encoder = H264Encoder.createH264Encoder();
        private final Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
        private final ByteBuffer out = ByteBuffer.allocate(WIDTH * HEIGHT * 3);
        boolean keyFrame;

        byte[] frame(int n) {
            byte[][] planes = picture.getData();
            for (int y = 0; y < HEIGHT; y++) {
                for (int x = 0; x < WIDTH; x++) {
                    planes[0][y * WIDTH + x] = (byte) (((x + y + 4 * n) & 0xFF) - 128);
                }
            }
            java.util.Arrays.fill(planes[1], (byte) (n % 64 - 32));
            java.util.Arrays.fill(planes[2], (byte) (32 - n % 64));
            out.clear();
            VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, out);
            keyFrame = encoded.isKeyFrame();
            ByteBuffer data = encoded.getData();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            return bytes;
        }
    }

    /** One decoder keeps the reference frames of one stream; null for data it cannot decode. */
    static final class Decoder {
        private final H264Decoder decoder = new H264Decoder();
        private final byte[][] buffer = Picture.create(MAX_WIDTH, MAX_HEIGHT, ColorSpace.YUV420J).getData();

        synchronized Picture decode(byte[] data, int len) {
            try {
                Picture yuv = decoder.decodeFrame(ByteBuffer.wrap(data, 0, len), buffer);
                if (yuv == null) {
                    return null;
                }
                Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
                new Yuv420jToRgb().transform(yuv, rgb);
                return rgb;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** ARGB pixels, mirrored horizontally when flip has bit 0x1 and vertically when it has 0x10. */
    static int[] argb(Picture rgb, int flip) {
        int width = rgb.getWidth();
        int height = rgb.getHeight();
        byte[] data = rgb.getData()[0];
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = 3 * (y * width + x);
                int tx = (flip & 0x1) != 0 ? width - 1 - x : x;
                int ty = (flip & 0x10) != 0 ? height - 1 - y : y;
                pixels[ty * width + tx] = 0xFF000000 | (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
            }
        }
        return pixels;
    }

    /** RGB_565 pixels, two bytes each, low byte first. */
    static byte[] rgb565(Picture rgb) {
        int[] pixels = argb(rgb, 0);
        byte[] bytes = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int value = (p >> 8 & 0xF800) | (p >> 5 & 0x07E0) | (p >> 3 & 0x001F);
            bytes[2 * i] = (byte) value;
            bytes[2 * i + 1] = (byte) (value >> 8);
        }
        return bytes;
    }

    private H264() {
    }
}
