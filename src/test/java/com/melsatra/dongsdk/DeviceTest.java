/*
 * Tests live view, snapshots, AVI recording, listening, talking, echo cancelling, device settings
 * and Wi-Fi through DongSDKProxy, using Robolectric's native graphics and shadowed audio. Before
 * each test, playGate logs in, adds Gate, installs the device and setting listeners and starts
 * playing it, then empties events. Some checks read private state by reflection, such as
 * SDOperation's paths and the playing device's AudioTrack. The media tests poll with sleeps until
 * frames or audio have arrived.
 */
package com.melsatra.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.view.SurfaceView;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.standin.Platform;
import com.melsatra.viewsdk.AudioRecorder;
import com.melsatra.viewsdk.SDOperation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Live view, media and settings through DongSDKProxy, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceTest extends Host {
    private static final String FOLDER = "DongTest";
    /**
     * Added and played afresh before every test.
     */
    private DeviceInfo gate;
    private SurfaceView surface;

    @Before
    public void playGate() {
        loginAccount();
        gate = addDevice("Gate", "0100A1B2C3");
        surface = new SurfaceView(RuntimeEnvironment.getApplication());
        DongSDKProxy.initDongDevice(events);
        DongSDKProxy.initDongDeviceSetting(events);
        // Starting play returns 0 at once. The device's login reply device.onAuthenticate:[0]
        // comes later and is awaited before take empties events, so each test starts with no
        // callbacks pending.
        assertEquals(0, DongSDKProxy.requestStartPlayDevice(RuntimeEnvironment.getApplication(), surface, gate));
        events.await("device.onAuthenticate:[0]");
        events.take();
    }

    /** SDOperation's external storage root, taken once per process as an app's is. */
    private static File storage() throws ReflectiveOperationException {
        // The field is private and static, so it is made accessible and read with get(null).
        Field root = SDOperation.class.getDeclaredField("ROOT_PATH");
        root.setAccessible(true);
        return new File((String) root.get(null));
    }

    /** The playing device's AudioTrack. */
    private static AudioTrack track() throws ReflectiveOperationException {
        // This takes two reflection hops: first the proxy's static mDongDevice, then mAudioTrack,
        // which is declared on DongDeviceBase and read from that device's mView.
        Field device = DongSDKProxy.class.getDeclaredField("mDongDevice");
        device.setAccessible(true);
        Field track = DongDeviceBase.class.getDeclaredField("mAudioTrack");
        track.setAccessible(true);
        return (AudioTrack) track.get(((DongDevice) device.get(null)).mView);
    }

    /** Plays video and waits until a frame is decoded, so a snapshot can be taken. */
    private String snapshot() throws InterruptedException {
        DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, 0);
        events.await("onVideoSucc");
        // requestTakePicture gives null until a frame exists. It is tried up to 200 times, 20 ms
        // apart (about four seconds), before the test fails.
        for (int i = 0; i < 200; i++) {
            String name = DongSDKProxy.requestTakePicture(FOLDER, gate);
            if (name != null) {
                return name;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no decoded frame");
    }

    @Test
    public void liveViewStreamsDecodedFramesAndTraffic() {
        DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, 0);
        events.await("onVideoSucc");
        events.await("onTrafficStatistics");
        // After requestStopDeice, play requests return -1000.
        DongSDKProxy.requestStopDeice();
        assertEquals(-1000, DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, 0));

        DongSDKProxy.initDongDevice(events);
        // ID 99 is not on the platform, so play fails with onViewError carrying
        // ERR_UNKNOWN_DEVICE.
        DongSDKProxy.requestStartPlayDevice(RuntimeEnvironment.getApplication(), surface, new DeviceInfo(new InfoDevice(99)));
        events.await("onViewError:[" + Platform.ERR_UNKNOWN_DEVICE + "]");

        DongSDKProxy.initDongDevice(events);
        DongSDKProxy.initDongDeviceSetting(events);
        DongSDKProxy.requestStopDeice();
        // With listeners installed but play stopped, opening the sound returns -1000.
        assertEquals(-1000, DongSDKProxy.requestOpenPhoneSound());
    }

    @Test
    public void snapshotSavesAJpegOfTheDecodedFrame() throws Exception {
        String name = snapshot();
        byte[] jpeg = Files.readAllBytes(new File(storage(), FOLDER + "/image/" + name).toPath());
        // A JPEG file starts with the bytes FF D8. The decoded frame is 176×144.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(176, picture.getWidth());
        assertEquals(144, picture.getHeight());
        String one = DongSDKProxy.requestTakeOnePicture(FOLDER, gate);
        // requestTakeOnePicture names the file after the serial number, for example
        // 0100A1B2C3.jpg. A null device gives no picture.
        assertEquals(gate.deviceSerialNO + ".jpg", one);
        assertNull(DongSDKProxy.requestTakePicture(FOLDER, null));
    }

    @Test
    public void recordWritesAnAviOfTheArrivingFrames() throws Exception {
        Field folder = SDOperation.class.getDeclaredField("DIRECTORY_RECORD");
        folder.setAccessible(true);
        // With DIRECTORY_RECORD set to null, the first open still returns 0; the failure shows
        // only as a toast.
        folder.set(null, null);
        assertEquals(0, DongSDKProxy.requestOpenRecord());
        assertEquals("fail openRecord!!!", ShadowToast.getTextOfLatestToast());
        // snapshot starts the video and waits for a decoded frame, so frames are already flowing
        // before the clock jump.
        snapshot();
        // StatFPS reads Robolectric's clock: a second passes, then frames arrive to close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // This is real time for frames to arrive after the one-second jump; recording then runs
        // for about 500 ms.
        Thread.sleep(300);
        assertEquals(0, DongSDKProxy.requestOpenRecord());
        Thread.sleep(500);
        assertEquals(0, DongSDKProxy.requestCloseRecord());
        // A second close also returns 0.
        assertEquals(0, DongSDKProxy.requestCloseRecord());
        File[] videos = new File(storage(), FOLDER + "/video/").listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().startsWith("Gate_") && videos[0].getName().endsWith(".avi"));
        // AVI is a RIFF file with little-endian fields, so the buffer is read little-endian.
        ByteBuffer avi = ByteBuffer.wrap(Files.readAllBytes(videos[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(avi.array(), 0, 4, "US-ASCII"));
        // The RIFF size at offset 4 counts everything after the first 8 bytes.
        assertEquals(avi.capacity() - 8, avi.getInt(4));
        // The header is read at fixed offsets: the frame count at 48, the width and height at 64
        // and 68, and a rate at 132 that must be positive.
        int frames = avi.getInt(48);
        assertEquals(176, avi.getInt(64));
        assertEquals(144, avi.getInt(68));
        assertTrue("fps " + avi.getInt(132), avi.getInt(132) > 0);
        int chunks = 0;
        // Frame chunks start at 224, and the length at 216 counts from 220. Each step skips the
        // 8-byte chunk header plus the data length rounded up to even; for example, a length of
        // 101 advances 8+102=110 bytes.
        for (int at = 224; at < 220 + avi.getInt(216); at += 8 + ((avi.getInt(at + 4) + 1) & ~1)) {
            assertEquals("00dc", new String(avi.array(), at, 4, "US-ASCII"));
            chunks++;
        }
        // More than three frames must be recorded, and the header count must equal the number of
        // chunks walked.
        assertTrue(frames > 3);
        assertEquals(frames, chunks);
    }

    @Test
    public void listenPlaysTheDecodedSoundOfTheDeviceUntilClosed() throws Exception {
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        // The listener receives every buffer written to an AudioTrack. Writes and reads share a
        // lock because the test reads the buffer while writes arrive.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_AUDIO, 0);
            assertEquals(0, DongSDKProxy.requestOpenPhoneSound());
            // Polls for up to five seconds until at least 10 loud samples have been played.
            long end = System.currentTimeMillis() + 5000;
            int loud = 0;
            while (loud < 10 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                byte[] pcm;
                synchronized (played) {
                    pcm = played.toByteArray();
                }
                loud = 0;
                for (int i = 0; i + 1 < pcm.length; i += 2) {
                    // Samples are 16-bit little-endian. For example, the bytes 0x10, 0x20 make
                    // 0x2010 = 8208, which counts as loud because it is above 4000.
                    loud += Math.abs((short) ((pcm[i] & 0xFF) | pcm[i + 1] << 8)) > 4000 ? 1 : 0;
                }
            }
            assertTrue("loud samples " + loud, loud >= 10);
            DongSDKProxy.requestClosePhoneSound();
            assertEquals(0, DongSDKProxy.requestReleaseAudio());
            // After closing and releasing, the buffer must not grow over the next 100 ms.
            int closed = played.size();
            Thread.sleep(100);
            assertEquals(closed, played.size());

            DongSDKProxy.initDongDevice(events);
            // After a fresh initDongDevice, the track read by reflection has never been opened.
            // Releasing still returns 0, and the track stays uninitialized.
            AudioTrack unopened = track();
            assertEquals(0, DongSDKProxy.requestReleaseAudio());
            assertEquals(AudioTrack.STATE_UNINITIALIZED, unopened.getState());
        } finally {
            // The shadow's listener list is static, so the listener is removed in finally to keep
            // it out of other tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void talkSendsTheMicrophoneToTheDeviceUntilClosed() throws Exception {
        // The fake microphone waits 20 ms per read and fills data[i] = (byte)(i * 7); for example,
        // index 3 gets 21.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = offset; i < offset + size; i++) {
                    data[i] = (byte) (i * 7);
                }
                return size;
            }
        });
        Platform.Device device = Platform.device(gate.dwDeviceID);
        assertEquals(0, DongSDKProxy.requestOpenPhoneMic());
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds for 33 × 5 = 165 bytes to reach the device; the count must stay
        // a whole multiple of 33.
        while (device.talkBytes < 33 * 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(device.talkBytes >= 33 * 5);
        assertEquals(0, device.talkBytes % 33);
        // After closing, 100 ms is allowed for a last send, then the count must hold still for 200
        // ms.
        DongSDKProxy.requestClosePhoneMic();
        Thread.sleep(100);
        long stopped = device.talkBytes;
        Thread.sleep(200);
        assertEquals(stopped, device.talkBytes);

        final CountDownLatch failed = new CountDownLatch(1);
        // Here the microphone throws on read. Opening still returns 0, the latch shows that a read
        // happened, and after closing the recorder must be stopped.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                failed.countDown();
                throw new IllegalStateException("the microphone fails");
            }
        });
        assertEquals(0, DongSDKProxy.requestOpenPhoneMic());
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        DongSDKProxy.requestClosePhoneMic();
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, AudioRecorder.getInstance().mAudioRecord.getRecordingState());
    }

    @Test
    public void echoCancellingIsUsedWhenOfferedUnlessStopped() {
        // Registers an AEC effect so AcousticEchoCanceler is offered. Whether initDongDevice
        // started it is judged from a log line ending "construct init AEC".
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_AEC.toString(),
                UUID.randomUUID().toString(), AudioEffect.EFFECT_PRE_PROCESSING, "AEC", "test"));
        ShadowLog.clear();
        DongSDKProxy.initDongDevice(events);
        assertTrue(aecStarted());
        // With this static flag set, a new device skips AEC; finally clears the flag so other
        // tests are not affected.
        DongConfiguration.mStopAcousticEchoCanceler = true;
        try {
            ShadowLog.clear();
            DongSDKProxy.initDongDevice(events);
            assertFalse(aecStarted());
        } finally {
            DongConfiguration.mStopAcousticEchoCanceler = false;
        }
    }

    private static boolean aecStarted() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.endsWith("construct init AEC")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsAreSetAndReadBack() {
        // System command 1 reaches the device as lastCommand.
        assertEquals(0, DongSDKProxy.requestSystemCommand((short) 1, 0));
        assertEquals(1, Platform.device(gate.dwDeviceID).lastCommand);
        // Changing the password needs the old one, which starts empty. A wrong old password
        // returns ERR_PASSWORD and also raises onSetupError.
        assertEquals(0, DongSDKProxy.requestSetPassword("", "1234"));
        assertEquals(Platform.ERR_PASSWORD, DongSDKProxy.requestSetPassword("wrong", "5678"));
        // Renaming through the setting path also refreshes the list, which shows as onNewListInfo.
        assertEquals(0, DongSDKProxy.requestSetDeviceName("Front"));
        // Opening the door is reported as onOpenDoor and stored as an unlock-by-mobile record.
        DongSDKProxy.requestDOControl();
        DongSDKProxy.requestSetBCHS(120);
        DongSDKProxy.requestGetBCHS();
        DongSDKProxy.requestSetQuality(1);
        DongSDKProxy.requestGetQuality();
        DongSDKProxy.requestSetAudioQuality((short) 3);
        DongSDKProxy.requestGetAudioQuality();
        // The register info reads DongConfiguration.DOMAIN until a new value is set.
        DongSDKProxy.requestGetRegisterInfo();
        DongSDKProxy.requestSetRegisterInfo("register.example");
        DongSDKProxy.requestGetRegisterInfo();
        assertEquals(java.util.Arrays.asList("onSetupError:[" + Platform.ERR_PASSWORD + "]", "onNewListInfo:[]", "onOpenDoor:[0]",
                "onGetBCHS:[120]", "onGetQuality:[1]", "onGetAudioQuality:[3]",
                "onGetRegisterInfo:[" + DongConfiguration.DOMAIN + "]", "onSetRegisterInfo:[0]",
                "onGetRegisterInfo:[register.example]"), events.take());
        assertEquals("1234", Platform.device(gate.dwDeviceID).password);
        assertEquals("Front", Platform.device(gate.dwDeviceID).name);
        assertEquals(InfoDownloadUrl.REC_REASON_UNLOCK_MOB, Platform.device(gate.dwDeviceID).records.get(0).nRecReason);

        // Pause needs a playing stream: it returns ERR_NOT_CONNECT before play and 0 after.
        assertEquals(Platform.ERR_NOT_CONNECT, DongSDKProxy.requestPause());
        DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, 0);
        assertEquals(0, DongSDKProxy.requestPause());
        assertEquals(0, DongSDKProxy.requestSeek(30));
        assertEquals(0, DongSDKProxy.requestResume());
        assertEquals(0, DongSDKProxy.requestStop(DongSDKProxy.PLAY_TYPE_VIDEO));
    }

    @Test
    public void settingsWithoutAConnectedDeviceGiveAnError() {
        DongSDKProxy.initDongDevice(events);
        DongSDKProxy.initDongDeviceSetting(events);
        assertEquals(Platform.ERR_NOT_CONNECT, DongSDKProxy.requestGetQuality());
        events.await("onSetupError:[" + Platform.ERR_NOT_CONNECT + "]");
    }

    @Test
    public void deviceWifiIsSetListedAndForgotten() {
        // The Wi-Fi list holds one entry after the set and none after the forget.
        DongSDKProxy.requestSetPlatformWifi("[WPA2]", "Home", "aa:bb:cc:dd:ee:ff", "pw");
        DongSDKProxy.requestGetWifiList();
        events.await("onWifiList:[1]");
        assertEquals("Home", events.wifis.get(0).ssId);
        DongSDKProxy.requestForgetPlatformWifi("[WPA2]", "Home", "aa:bb:cc:dd:ee:ff");
        DongSDKProxy.requestGetWifiList();
        DongSDKProxy.requestSetDeviceAP("DoorAP", "pw");
        // "DoorAP" is accepted, while the 16-character "ANameOfSixteenBy" is refused with
        // ERR_PARAM.
        DongSDKProxy.requestSetDeviceAP("ANameOfSixteenBy", "pw");
        assertEquals(java.util.Arrays.asList("onSetPlatformWifi:[0]", "onWifiList:[1]", "onForgetPlatformWifi:[0]",
                "onWifiList:[0]", "onSetAP:[0]", "onSetAP:[" + Platform.ERR_PARAM + "]"), events.take());
        assertEquals("DoorAP", Platform.device(gate.dwDeviceID).apSSID);
    }

    @Test
    public void theOlderFacadesPlayAndRestartADevice() {
        // The proxy's device is stopped first, so the older facades start with no device playing.
        DongSDKProxy.requestStopDeice();
        DongdongAccount account = new DongdongAccount(events);
        account.login(PHONE, PASSWORD);
        events.await("onAuthenticate");
        account.registerDongDeviceCallbackListener(events);
        account.registerDongDeviceSettingCallbackListener(events);
        account.startPlayDevice(RuntimeEnvironment.getApplication(), surface, gate);
        assertEquals(0, account.realtimePlay(DongSDKProxy.PLAY_TYPE_VIDEO));
        events.await("onVideoSucc");
        account.stopDeice();

        DongLan lan = new DongLan(events);
        lan.registerDongDeviceCallbackListener(events);
        lan.registerDongDeviceSettingCallbackListener(events);
        lan.LanStartScan();
        // DongLan logs in on the LAN with an empty password and plays through its inner
        // DongdongAccount; restartDevice reaches the device as command 2.
        assertEquals(0, lan.LanExploreLogin(gate.dwDeviceID, "admin", ""));
        lan.getmDongdongAccount().startPlayDevice(RuntimeEnvironment.getApplication(), surface, gate);
        assertEquals(0, lan.restartDevice());
        assertEquals(2, Platform.device(gate.dwDeviceID).lastCommand);
        lan.getmDongdongAccount().stopDeice();
    }
}
