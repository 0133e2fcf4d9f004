/*
 * Stand-in for libCodec's AVI writer behind AVIContainer: a plain RIFF AVI with one H.264 video
 * stream, its header holding size and fps, one 00dc chunk a frame and an idx1 index; the sizes
 * and frame counts are fixed on close. A handle that was never made or is already destroyed is
 * refused, as freed native memory would crash.
 */
package com.melsatra.standin;

import com.fenvoVel.util.AVIContainer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@Implements(AVIContainer.class)
public class ShadowAVIContainer {
    /** Offsets in the header written by openAVI. */
    private static final int RIFF_SIZE = 4;
    private static final int AVIH_TOTAL_FRAMES = 48;
    private static final int STRH_LENGTH = 140;
    private static final int MOVI_SIZE = 216;
    private static final int MOVI_START = 220;

    private RandomAccessFile file;
    private final ByteArrayOutputStream index = new ByteArrayOutputStream();
    private int frames;
    private int handle;

    @Implementation
    protected int constructor() {
        handle = ShadowFfmpegAudioCodec.HANDLES.getAndIncrement();
        return handle;
    }

    @Implementation
    protected int destructor(int hAvi) {
        closeAVI(hAvi);
        handle = 0;
        return 0;
    }

    private void live(int hAvi) {
        if (hAvi == 0 || hAvi != handle) {
            throw new IllegalStateException("AVI handle " + hAvi + " is not live");
        }
    }

    /** Returns 0, or -1 for a bad argument or a file that can't be written. */
    @Implementation
    protected synchronized int openAVI(int hAvi, String name, int width, int height, int fps) {
        live(hAvi);
        if (file != null || name == null || width <= 0 || height <= 0 || fps <= 0) {
            return -1;
        }
        ByteBuffer header = ByteBuffer.allocate(MOVI_START + 4).order(ByteOrder.LITTLE_ENDIAN);
        fourcc(header, "RIFF").putInt(0);
        fourcc(header, "AVI ");
        fourcc(header, "LIST").putInt(192);
        fourcc(header, "hdrl");
        fourcc(header, "avih").putInt(56);
        header.putInt(1000000 / fps).putInt(0).putInt(0).putInt(0x10).putInt(0).putInt(0).putInt(1)
                .putInt(width * height * 3).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(header, "LIST").putInt(116);
        fourcc(header, "strl");
        fourcc(header, "strh").putInt(56);
        fourcc(fourcc(header, "vids"), "H264").putInt(0).putShort((short) 0).putShort((short) 0).putInt(0)
                .putInt(1).putInt(fps).putInt(0).putInt(0).putInt(width * height * 3).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
        fourcc(header, "strf").putInt(40);
        header.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
        fourcc(header, "H264").putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(header, "LIST").putInt(4);
        fourcc(header, "movi");
        try {
            file = new RandomAccessFile(name, "rw");
            file.setLength(0);
            file.write(header.array());
        } catch (IOException e) {
            file = null;
            return -1;
        }
        index.reset();
        frames = 0;
        return 0;
    }

    @Implementation
    protected synchronized void writeFrame(int hAvi, byte[] data, int nLen, boolean isKeyFrame) {
        live(hAvi);
        if (file == null || data == null || nLen <= 0 || nLen > data.length) {
            return;
        }
        try {
            long offset = file.length();
            ByteBuffer chunk = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            fourcc(chunk, "00dc").putInt(nLen);
            file.seek(offset);
            file.write(chunk.array());
            file.write(data, 0, nLen);
            if (nLen % 2 != 0) {
                file.write(0);
            }
            ByteBuffer entry = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            fourcc(entry, "00dc").putInt(isKeyFrame ? 0x10 : 0).putInt((int) (offset - MOVI_START)).putInt(nLen);
            index.write(entry.array());
            frames++;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Implementation
    protected synchronized void closeAVI(int hAvi) {
        live(hAvi);
        if (file == null) {
            return;
        }
        try {
            long end = file.length();
            ByteBuffer idx = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            fourcc(idx, "idx1").putInt(index.size());
            file.seek(end);
            file.write(idx.array());
            file.write(index.toByteArray());
            putInt(RIFF_SIZE, (int) file.length() - 8);
            putInt(MOVI_SIZE, (int) (end - MOVI_START));
            putInt(AVIH_TOTAL_FRAMES, frames);
            putInt(STRH_LENGTH, frames);
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = null;
    }

    @Implementation
    protected synchronized boolean isOpen(int hAvi) {
        live(hAvi);
        return file != null;
    }

    private void putInt(long at, int value) throws IOException {
        file.seek(at);
        file.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
    }

    private static ByteBuffer fourcc(ByteBuffer buffer, String code) {
        return buffer.put(code.getBytes(StandardCharsets.US_ASCII));
    }
}
