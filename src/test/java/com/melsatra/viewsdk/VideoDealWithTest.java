/*
 * Encodes one 64×48 H.264 key frame with jcodec and queues it in a running VideoDealWith. The test
 * then polls getPicture until the decoded pixels appear. It checks the decoded size, then where
 * the bright quarter lands for no flip, a horizontal mirror and a rotation.
 */
package com.melsatra.viewsdk;

import static org.junit.Assert.assertEquals;

import android.view.SurfaceView;

import com.melsatra.jnisdk.InfoMediaData;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** VideoDealWith decodes queued frames and gives their pixels flipped as the frame says. */
@RunWith(RobolectricTestRunner.class)
public class VideoDealWithTest {
    private static final int W = 64;
    private static final int H = 48;

    /** A key frame whose top-left quarter is white and the rest black. */
    private static byte[] topLeftWhite() {
        Picture picture = Picture.create(W, H, ColorSpace.YUV420J);
        byte[][] planes = picture.getData();
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Only the luma plane is written, so the picture is bright where x < 32 and y < 24
                // and dark everywhere else.
                planes[0][y * W + x] = (byte) (x < W / 2 && y < H / 2 ? 127 : -128);
            }
        }
        // W*H*3 bytes is the output room given to the encoder. The encoded data lies between the
        // buffer's position and limit, and only that part is copied out.
        ByteBuffer data = H264Encoder.createH264Encoder().encodeFrame(picture, ByteBuffer.allocate(W * H * 3)).getData();
        return Arrays.copyOfRange(data.array(), data.position(), data.limit());
    }

    private static int[] decode(int flipType) throws InterruptedException {
        VideoDealWith video = new VideoDealWith(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder(), true);
        video.startRun();
        byte[] frame = topLeftWhite();
        // 320×240 is passed as a size, yet the asserts below expect 64×48, the size of the encoded
        // stream.
        video.updateImageVideo(new InfoMediaData(1, 60, 0, 1, 0, flipType, InfoMediaData.MEDIAFMT_VIDEOH264,
                frame.length, frame), "cam", 320, 240);
        // Waits up to 250 × 20 ms = 5 s for the decoder to produce a picture.
        for (int i = 0; i < 250 && video.getPicture() == null; i++) {
            Thread.sleep(20);
        }
        int[] pixels = video.getPicture();
        assertEquals(W, video.getAVIWidth());
        assertEquals(H, video.getAVIHeight());
        video.stopRun();
        return pixels;
    }

    private static boolean white(int pixel) {
        // Tests the lowest byte of the packed int pixel against 200.
        return (pixel & 0xFF) > 200;
    }

    @Test
    public void pixelsComeFlippedAsTheFrameSays() throws InterruptedException {
        int[] plain = decode(InfoMediaData.FLIPTYPE_NONE);
        // No flip: pixel 0 (top-left) is bright and pixel W-1 (top-right) is dark.
        assertEquals(true, white(plain[0]));
        assertEquals(false, white(plain[W - 1]));
        int[] mirrored = decode(InfoMediaData.FLIPTYPE_MIRRORH);
        assertEquals(false, white(mirrored[0]));
        assertEquals(true, white(mirrored[W - 1]));
        int[] rotated = decode(InfoMediaData.FLIPTYPE_ROTATE);
        assertEquals(false, white(rotated[0]));
        // After rotation the bright corner moves from top-left to the last pixel, bottom-right.
        assertEquals(true, white(rotated[W * H - 1]));
    }
}
