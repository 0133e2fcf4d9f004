/*
 * Runs one scripted app session through DongSDKProxy inside a Robolectric test. The session starts
 * the SDK, registers and logs in, adds and renames devices, unlocks, takes a doorbell call, plays
 * live video, takes a snapshot, records, reads settings, delivers a push and logs out. Each stage
 * sends proxy requests and then blocks on events.await for a named callback, so a stage moves on
 * only after the reply has arrived. Platform drives the device side, such as the doorbell, and
 * events.take empties the callbacks collected so far.
 */
package com.melsatra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDK;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.dongsdk.Events;
import com.melsatra.push.BaiDuPushMessageReceiver;
import com.melsatra.push.DongPushMsgManager;
import com.melsatra.standin.Platform;
import com.push.message.ProcessPushMsgProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * An app's use of DongSDK, step by step, printing each callback. Robolectric is the host: its
 * application, mounted external storage and a SurfaceView; com.push.message.ProcessPushMsgProxy
 * takes the push messages. The platform and devices are the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class DongSdkExample {
    /**
     * Snapshots are read back from FOLDER/image and recordings from FOLDER/video under external
     * storage.
     */
    private static final String FOLDER = "DongExample";
    /**
     * A single Events object serves as every listener (register, account, device, setting), so one
     * await sees callbacks from any of them.
     */
    private final Events events = new Events();

    private static void step(String text) {
        System.out.println(text);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The snapshot and recording steps read their files back from external storage, so it is
        // marked mounted before anything else.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SurfaceView surface = new SurfaceView(app);
        events.print = true;

        step("Start: DongSDK.initializeSDK() = " + DongSDK.initializeSDK());
        DongPushMsgManager.getInstance().init(app);

        step("Register 13800000000");
        // The register listener is installed before the query, SMS and secret requests, and the
        // stage ends only when onSetSecret arrives.
        DongSDKProxy.intDongRegister(events);
        DongSDKProxy.requestQueryUser("13800000000");
        DongSDKProxy.requestSmsAuth("4711", "13800000000");
        DongSDKProxy.requestSetSecret("secret", "13800000000");
        events.await("onSetSecret");

        step("Login with a wrong password, then the right one");
        DongSDKProxy.initDongAccount(events);
        // The wrong password must come back as onUserError before the right one is tried.
        DongSDKProxy.login("13800000000", "wrong");
        events.await("onUserError");
        DongSDKProxy.login("13800000000", "secret");
        events.await("onAuthenticate");

        step("Add two devices and list them");
        DongSDKProxy.requestAddDevice("Gate", "0100A1B2C3");
        DongSDKProxy.requestAddDevice("Garage", "0000D4E5F6");
        DongSDKProxy.requestGetDeviceListFromPlatform();
        events.await("onNewListInfo");
        // The cache is read only after onNewListInfo. Index 0 is taken as Gate and index 1 as the
        // device renamed next.
        DeviceInfo gate = DongSDKProxy.requestGetDeviceListFromCache().get(0);
        // Only the ID is kept, because requestSetDeviceName takes an ID.
        int garage = DongSDKProxy.requestGetDeviceListFromCache().get(1).dwDeviceID;
        step("  list " + DongSDKProxy.requestGetDeviceListFromCache());

        step("Rename Garage to Carport");
        events.take();
        DongSDKProxy.requestSetDeviceName(garage, "Carport");
        events.await("onSetDeviceName");
        step("  list " + DongSDKProxy.requestGetDeviceListFromCache());

        step("Unlock Gate and read its door records");
        // Each unlock is stored as a door record, which requestGetDownloadUrls then returns into
        // events.records.
        DongSDKProxy.requestUnlock(gate.dwDeviceID);
        events.await("onTunnelUnlock");
        DongSDKProxy.requestGetDownloadUrls(gate.dwDeviceID);
        events.await("onGetDownloadUrls");
        step("  records " + events.records);

        step("Someone presses Gate's doorbell");
        // The platform side rings the doorbell, which arrives as onCall; ending the ring arrives
        // as OnStopAlarm.
        Platform.ringDoorbell(gate.dwDeviceID);
        events.await("onCall");
        Platform.endDoorbell(gate.dwDeviceID);
        events.await("OnStopAlarm");

        step("Live view of Gate");
        // The device and setting listeners are installed before play starts. Play requests wait
        // for device.onAuthenticate, the device's own login reply.
        DongSDKProxy.initDongDevice(events);
        DongSDKProxy.initDongDeviceSetting(events);
        DongSDKProxy.requestStartPlayDevice(app, surface, gate);
        events.await("device.onAuthenticate");
        DongSDKProxy.requestRealtimePlayWithChannelId(DongSDKProxy.PLAY_TYPE_VIDEO, 0);
        events.await("onVideoSucc");

        step("Snapshot");
        String picture = null;
        // requestTakePicture returns null until a frame has been decoded. It is retried every 20
        // ms up to 200 times, about four seconds, and picture stays null if no frame arrives.
        for (int i = 0; i < 200 && picture == null; i++) {
            Thread.sleep(20);
            picture = DongSDKProxy.requestTakePicture(FOLDER, gate);
        }
        File root = Environment.getExternalStorageDirectory();
        // Only the file name comes back, so the full path is rebuilt as root/FOLDER/image/name.
        step("  wrote " + new File(root, FOLDER + "/image/" + picture));

        step("Record a few frames");
        // The frame rate is measured on Robolectric's clock: let a second pass on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // This is real time for frames to arrive after the clock jump; recording then runs for
        // about half a second.
        Thread.sleep(300);
        DongSDKProxy.requestOpenRecord();
        Thread.sleep(500);
        DongSDKProxy.requestCloseRecord();
        for (File video : new File(root, FOLDER + "/video").listFiles()) {
            step("  wrote " + video + " (" + video.length() + " bytes)");
        }

        step("Read back two settings");
        // Both settings are requested, and onGetRegisterInfo is awaited because it is asked for
        // last.
        events.take();
        DongSDKProxy.requestGetQuality();
        DongSDKProxy.requestGetRegisterInfo();
        events.await("onGetRegisterInfo");
        DongSDKProxy.requestStopDeice();

        step("A push message arrives through the Baidu receiver");
        // The payload is text, 1 and Gate's ID joined by '|'. ProcessPushMsgProxy.received shows
        // what the receiver handed on.
        new BaiDuPushMessageReceiver().onMessage(app, "Visitor at the gate|1|" + gate.dwDeviceID, null);
        step("  ProcessPushMsgProxy got " + ProcessPushMsgProxy.received);

        step("Logout");
        DongSDKProxy.loginOut();
        // After loginOut the platform list request returns an error code rather than 0.
        step("  requestGetDeviceListFromPlatform() = " + DongSDKProxy.requestGetDeviceListFromPlatform());
        events.take();
        DongSDK.finishSDK();
        step("Done: " + Arrays.asList("start", "register", "login", "devices", "unlock", "call", "view",
                "snapshot", "record", "settings", "push", "logout"));
    }
}
