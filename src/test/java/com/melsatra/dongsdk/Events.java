/*
 * Records every account, device, settings and register callback of the SDK in arrival order, so a
 * test can wait for and inspect what the SDK reported. Each callback funnels into add, which
 * appends a "name:[args]" string to names and returns 0 to the SDK. A few callbacks also keep
 * their payload in a public field for later asserts. The names list is shared with await and take
 * under the object's lock. A test calls a proxy method, then await for the expected event, then
 * take to drop it before the next step.
 */
package com.melsatra.dongsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every callback of the SDK, kept in order as "name:arguments" with the last arguments of each kind. */
public class Events implements DongCallback.DongAccountCallback, DongCallback.DongDeviceCallback,
        DongCallback.DongDeviceSettingCallback, DongCallback.DongRegisterCallback {
    /**
     * Guarded by this object's lock; add, await and take only touch it while holding it, because
     * callbacks may arrive on threads other than the test's.
     */
    public final List<String> names = new ArrayList<>();
    public InfoUser user;
    /**
     * A copy of the list the SDK passed, unlike deviceUsers, records and wifis, which keep the
     * list object itself.
     */
    public ArrayList<DeviceInfo> calls;
    public ArrayList<InfoUser> deviceUsers;
    public ArrayList<InfoDownloadUrl> records;
    public ArrayList<InfoWifi> wifis;
    /**
     * Only the device id goes into the event name; the reply bytes are kept here instead.
     */
    public byte[] tunnelReply;
    /** Prints each callback as it arrives. */
    public boolean print;

    private synchronized int add(String name, Object... args) {
        // Arrays.toString on the varargs fixes the format: add("onSetSecret", 0) gives
        // "onSetSecret:[0]" and a call with no arguments gives "onConnect:[]", so a prefix such as
        // "onSetSecret:[0]" matches only status 0.
        names.add(name + ":" + Arrays.toString(args));
        if (print) {
            System.out.println("  callback " + name + Arrays.toString(args));
        }
        return 0;
    }

    /** Runs the main looper until an event starting with prefix has come, or fails after 10 s. */
    public String await(String prefix) {
        // Deadline of 10000 ms from now; the loop polls about every 20 ms until then.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, so callbacks the SDK delivers on the main
            // thread happen before the check.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                for (String name : names) {
                    if (name.startsWith(prefix)) {
                        // Returns the first match without removing it, so an old matching event
                        // still in names would satisfy a later await; callers drain with take for
                        // this reason.
                        return name;
                    }
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no " + prefix + " in " + names);
        return null;
    }

    /** The main looper's events so far, then forgotten. */
    public synchronized List<String> take() {
        // idle runs while this lock is held; callbacks run on this same thread re-enter the lock
        // through add, so they are included in the copy.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> taken = new ArrayList<>(names);
        // Clearing makes the next await see only events that come after this point.
        names.clear();
        return taken;
    }

    @Override public int onConnect() { return add("onConnect"); }
    @Override public int onAuthenticate(InfoUser tInfo) { user = tInfo; return add("onAuthenticate", tInfo); }
    @Override public int onNewListInfo() { return add("onNewListInfo"); }
    @Override public int onCall(ArrayList<DeviceInfo> list) { calls = new ArrayList<>(list); return add("onCall", list); }
    @Override public int onAddDevice(int nReason, String username) { return add("onAddDevice", nReason, username); }
    @Override public int onDelDevice(int nReason) { return add("onDelDevice", nReason); }
    @Override public int onSetDeviceName(int nReason) { return add("onSetDeviceName", nReason); }
    @Override public int onGetDeviceUserInfo(ArrayList<InfoUser> list) { deviceUsers = list; return add("onGetDeviceUserInfo", list); }
    @Override public int onAddDeviceUser(int nReason, int userId) { return add("onAddDeviceUser", nReason, userId); }
    @Override public int onAddDeviceUser2(int nReason) { return add("onAddDeviceUser2", nReason); }
    @Override public int onLoginOtherPlace(String time) { return add("onLoginOtherPlace", time); }
    @Override public int OnStopAlarm(ArrayList<DeviceInfo> list) { return add("OnStopAlarm", list); }
    @Override public int onSdkTunnel(int deviceId, byte[] data) { tunnelReply = data; return add("onSdkTunnel", deviceId); }
    /**
     * Only the list size goes into the name, so the event string stays short; the list itself is
     * kept in records.
     */
    @Override public int onGetDownloadUrls(int deviceID, ArrayList<InfoDownloadUrl> list) { records = list; return add("onGetDownloadUrls", deviceID, list.size()); }
    @Override public int onUserError(int errorCode) { return add("onUserError", errorCode); }
    @Override public int onTunnelUnlock(int dwResult) { return add("onTunnelUnlock", dwResult); }
    @Override public int onIndoorBindDevice(int dwResult) { return add("onIndoorBindDevice", dwResult); }

    /**
     * The "device." prefix keeps device callbacks apart from the account's onConnect and
     * onAuthenticate, so await("onAuthenticate") matches "onAuthenticate:[...]" but not
     * "device.onAuthenticate:[...]".
     */
    @Override public int onConnect(int flag) { return add("device.onConnect", flag); }
    @Override public int onAuthenticate(int flag) { return add("device.onAuthenticate", flag); }
    @Override public int onVideoSucc() { return add("onVideoSucc"); }
    @Override public int onTrafficStatistics(float up, float down) { return add("onTrafficStatistics", up, down); }
    @Override public int onPlayError(int error, String message) { return add("onPlayError", error, message); }
    @Override public int onViewError(int flag) { return add("onViewError", flag); }

    @Override public int onWifiList(ArrayList<InfoWifi> list) { wifis = list; return add("onWifiList", list.size()); }
    @Override public int onSetPlatformWifi(int reason) { return add("onSetPlatformWifi", reason); }
    @Override public int onForgetPlatformWifi(int reason) { return add("onForgetPlatformWifi", reason); }
    @Override public int onSetAP(int reason) { return add("onSetAP", reason); }
    @Override public int onGetQuality(int flag) { return add("onGetQuality", flag); }
    @Override public int onGetBCHS(int flag) { return add("onGetBCHS", flag); }
    @Override public int onGetAudioQuality(short flag) { return add("onGetAudioQuality", flag); }
    @Override public int onSetRegisterInfo(int status) { return add("onSetRegisterInfo", status); }
    @Override public int onGetRegisterInfo(String str) { return add("onGetRegisterInfo", str); }
    @Override public int onSetupError(int errorCode) { return add("onSetupError", errorCode); }
    @Override public int onOpenDoor(int status) { return add("onOpenDoor", status); }

    @Override public int onQueryUser(int status) { return add("onQueryUser", status); }
    @Override public int onSmsAuth(int status) { return add("onSmsAuth", status); }
    @Override public int onSetSecret(int status) { return add("onSetSecret", status); }
    @Override public int onRegisterError(int status) { return add("onRegisterError", status); }
}
