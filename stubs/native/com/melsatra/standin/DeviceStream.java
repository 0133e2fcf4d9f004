/*
 * Stand-in for a device's realtime stream: on its own thread until stopped, H.264 frames of the
 * device's camera (25 a second) and 33-byte audio frames of a tone (every 20 ms), as the view's
 * onVideoData and onAudioData, and each second onTrafficStatistics in KB/s.
 */
package com.melsatra.standin;

import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoMediaData;

final class DeviceStream implements Runnable {
    static final int AUDIO = 1;
    static final int VIDEO = 2;
    private static final int TICK_MILLIS = 20;

    private final IMobView view;
    private final int deviceId;
    private final H264.Camera camera = new H264.Camera();
    private final Thread thread;
    private volatile boolean running = true;
    volatile int types;
    volatile boolean paused;
    volatile int timeOffset;
    private long bytesSent;
    private long bytesReceived;
    private int frame;
    private int keyFrames;
    private int subSeq;
    private double phase;

    DeviceStream(IMobView view, int deviceId, int types) {
        this.view = view;
        this.deviceId = deviceId;
        this.types = types;
        thread = new Thread(this, "device-stream-" + deviceId);
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void received(int bytes) {
        bytesReceived += bytes;
    }

    void stop() {
        running = false;
        if (Thread.currentThread() != thread) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        for (long tick = 1; running; tick++) {
            int deviceTime = (int) (System.currentTimeMillis() / 1000) + timeOffset;
            if (!paused && (types & AUDIO) != 0) {
                byte[] audio = audioFrame();
                bytesSent += audio.length;
                view.onAudioData(view, new InfoMediaData(deviceId, deviceTime, (int) tick * TICK_MILLIS, keyFrames, 0,
                        InfoMediaData.FLIPTYPE_NONE, InfoMediaData.MEDIAFMT_AUDIOGSM, audio.length, audio));
            }
            if (!paused && (types & VIDEO) != 0 && tick % 2 == 0) {
                byte[] video = camera.frame(frame++);
                subSeq = camera.keyFrame ? 0 : subSeq + 1;
                keyFrames += camera.keyFrame ? 1 : 0;
                bytesSent += video.length;
                view.onVideoData(view, new InfoMediaData(deviceId, deviceTime, (int) tick * TICK_MILLIS, keyFrames, subSeq,
                        InfoMediaData.FLIPTYPE_NONE, InfoMediaData.MEDIAFMT_VIDEOH264, video.length, video));
            }
            if (tick % (1000 / TICK_MILLIS) == 0) {
                synchronized (this) {
                    view.onTrafficStatistics(view, bytesReceived / 1024f, bytesSent / 1024f);
                    bytesReceived = 0;
                    bytesSent = 0;
                }
            }
            try {
                Thread.sleep(TICK_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** 20 ms of a 440 Hz tone at 8000 Hz, GSM-packed. */
    private byte[] audioFrame() {
        byte[] pcm = new byte[GsmStandIn.PCM_BYTES];
        for (int i = 0; i < pcm.length; i += 2) {
            int value = (int) (8000 * Math.sin(phase));
            phase += 2 * Math.PI * 440 / 8000;
            pcm[i] = (byte) value;
            pcm[i + 1] = (byte) (value >> 8);
        }
        byte[] frame = new byte[GsmStandIn.FRAME_BYTES];
        GsmStandIn.encode(pcm, frame, 1);
        return frame;
    }
}
