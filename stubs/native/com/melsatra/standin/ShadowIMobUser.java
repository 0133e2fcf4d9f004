/*
 * Stand-in for the native user calls behind IMobUser (see Platform): login, device list and
 * management, tunnel and unlock, door records, push info, indoor bind and the LAN scan. Each
 * answer goes through the real object's sink methods, as the native library does.
 */
package com.melsatra.standin;

import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Implements(IMobUser.class)
public class ShadowIMobUser {
    private static final String IPV4 = "((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

    @RealObject
    IMobUser real;
    private int handle;
    /** The logged-in account, or null. */
    Platform.Account account;
    private boolean connected;
    private boolean listFetched;
    private boolean scanning;
    /** Devices the LAN scan found, or null before any scan. */
    private List<Platform.Device> lanFound;
    private final Set<Integer> lanLoggedIn = new HashSet<>();

    private int check(int nHandle) {
        return Platform.check(nHandle, handle);
    }

    private int checkLoggedIn(int nHandle) {
        int result = check(nHandle);
        return result != 0 ? result : account == null ? Platform.ERR_NOT_CONNECT : 0;
    }

    /** The logged-in account's device with this id, or null. */
    private Platform.Device reachable(int deviceId) {
        Platform.Device device = Platform.devices.get(deviceId);
        return device != null && device.reachableBy(account) ? device : null;
    }

    /** A device this session may view: one of its account's, or one it logged in to on the LAN. */
    Platform.Device viewable(int deviceId) {
        Platform.Device device = reachable(deviceId);
        return device != null || !lanLoggedIn.contains(deviceId) ? device : Platform.devices.get(deviceId);
    }

    List<Platform.Device> cachedDevices() {
        if (account != null && listFetched) {
            return Platform.devicesOf(account);
        }
        return lanFound != null ? lanFound : Collections.<Platform.Device>emptyList();
    }

    void newListInfo() {
        if (listFetched || lanFound != null) {
            real.onNewListInfo(real);
        }
    }

    void alarm(Platform.Device device, boolean ringing) {
        ArrayList<InfoDevice> list = new ArrayList<>();
        list.add(device.info());
        if (ringing) {
            real.onAlarm(real, list);
        } else {
            real.onStopAlarm(real, list);
        }
    }

    @Implementation
    protected int nativeCreateUser() {
        if (!Platform.started) {
            return 0;
        }
        handle = Platform.newHandle();
        Platform.users.put(handle, this);
        return handle;
    }

    @Implementation
    protected int nativeDestroyUser(int nHandle) {
        int result = check(nHandle);
        Platform.users.remove(handle, this);
        handle = 0;
        account = null;
        return result;
    }

    @Implementation
    protected int nativeLogin(int nHandle, String ip, int port, String userName, String password, int nType,
                              int nUserID, int nPushOS, int nLangID, String token) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (port < 0 || port > 65535) {
            return Platform.ERR_PARAM;
        }
        connected = true;
        real.onConnect(real);
        Platform.Account found = Platform.account(userName);
        if (found == null || !found.password.equals(password)) {
            real.onUserError(real, found == null ? Platform.ERR_UNKNOWN_USER : Platform.ERR_PASSWORD);
            return 0;
        }
        for (ShadowIMobUser other : Platform.sessionsOf(found)) {
            if (other != this) {
                other.account = null;
                other.real.onLoginOtherPlace(other.real, nType, Platform.now());
            }
        }
        account = found;
        real.onAuthenticate(real, Platform.infoUser(found));
        return 0;
    }

    @Implementation
    protected int nativeDirectLogin(int nHandle, String ip, int port) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (ip == null || !ip.matches(IPV4) || port < 1 || port > 65535) {
            return Platform.ERR_PARAM;
        }
        connected = true;
        real.onConnect(real);
        real.onAuthenticate(real, new InfoUser(0, ip, null, ""));
        return 0;
    }

    @Implementation
    protected int nativeGetList(int nHandle) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (account == null && lanFound == null) {
            return Platform.ERR_NOT_CONNECT;
        }
        listFetched = account != null;
        ArrayList<InfoDevice> list = new ArrayList<>();
        for (Platform.Device device : cachedDevices()) {
            list.add(device.info());
        }
        real.onDeviceList(real, list);
        real.onNewListInfo(real);
        return 0;
    }

    @Implementation
    protected int nativeGetListCache(int nHandle) {
        return check(nHandle) == 0 ? nHandle : 0;
    }

    /** Keeps the token of this push type for the account; PUSHTYPE_DEL removes it. */
    @Implementation
    protected int nativeSetPushInfo(int nHandle, int nType, int nUserID, int nPushOS, int nLangID, String token) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        if (nType == InfoPush.PUSHTYPE_DEL) {
            account.pushTokens.remove(nPushOS);
        } else if (Platform.isEmpty(token)) {
            return Platform.ERR_PARAM;
        } else {
            account.pushTokens.put(nPushOS, token);
        }
        real.onSetPushInfo(real);
        return 0;
    }

    /** A logged-in account adds a new SN to the platform; a LAN session adds only what its scan found. */
    @Implementation
    protected int nativeAddDevice(int nHandle, String devName, String srcCode, String room) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (account == null) {
            if (lanFound == null) {
                return Platform.ERR_NOT_CONNECT;
            }
            result = Platform.ERR_UNKNOWN_DEVICE;
            for (Platform.Device device : lanFound) {
                result = device.sn.equals(srcCode) ? 0 : result;
            }
        } else if (Platform.isEmpty(devName) || Platform.isEmpty(srcCode)) {
            result = Platform.ERR_PARAM;
        } else if (Platform.deviceBySn(srcCode) != null) {
            result = Platform.ERR_EXISTS;
        } else {
            Platform.Device device = Platform.createDevice(srcCode, devName, account);
            if (!Platform.isEmpty(room)) {
                device.rooms.add(room);
            }
        }
        real.onAddDevice(real, result, devName);
        if (result == 0 && account != null) {
            Platform.listChanged(account, Platform.sessionsOf(account));
        }
        return result;
    }

    @Implementation
    protected int nativeSetDeviceName(int nHandle, int deviceID, String deviceName) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = reachable(deviceID);
        result = device == null ? Platform.ERR_UNKNOWN_DEVICE : Platform.isEmpty(deviceName) ? Platform.ERR_PARAM : 0;
        if (result == 0) {
            device.name = deviceName;
        }
        real.onSetDeviceName(real, result);
        if (result == 0) {
            Platform.listChanged(account, Platform.sessionsOf(device));
        }
        return result;
    }

    /** The owner first, then each authorised account. */
    @Implementation
    protected int nativeGetDeviceUserInfo(int nHandle, int devID) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = reachable(devID);
        if (device == null) {
            return Platform.ERR_UNKNOWN_DEVICE;
        }
        ArrayList<InfoUser> list = new ArrayList<>();
        list.add(Platform.infoUser(device.owner));
        for (Platform.Account user : device.users) {
            list.add(Platform.infoUser(user));
        }
        real.onGetDeviceUserInfo(real, list);
        return 0;
    }

    /** Authorises another registered account (by id or phone) on one of this account's devices. */
    @Implementation
    protected int nativeAddDeviceUser(int nHandle, String mobileToken, int devID) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = reachable(devID);
        Platform.Account user = Platform.account(mobileToken);
        result = device == null ? Platform.ERR_UNKNOWN_DEVICE : user == null ? Platform.ERR_UNKNOWN_USER : 0;
        if (result == 0 && user != device.owner) {
            device.users.add(user);
        }
        real.onAddDeviceUser(real, result, result == 0 ? user.userId : 0);
        if (result == 0) {
            Platform.listChanged(account, Platform.sessionsOf(device));
        }
        return result;
    }

    /** Authorises this account itself on a platform device, in the given room. */
    @Implementation
    protected int nativeAddDeviceUser2(int nHandle, String devName, int devID, String room) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = Platform.devices.get(devID);
        result = device == null ? Platform.ERR_UNKNOWN_DEVICE : 0;
        if (result == 0) {
            if (device.owner != account) {
                device.users.add(account);
            }
            if (!Platform.isEmpty(room) && !device.rooms.contains(room)) {
                device.rooms.add(room);
            }
        }
        real.onAddDeviceUser2(real, result);
        if (result == 0) {
            Platform.listChanged(account, Platform.sessionsOf(device));
        }
        return result;
    }

    /** The owner's user id deletes the device; an authorised user's id takes that user off it. */
    @Implementation
    protected int nativeDelDevice(int nHandle, int userID, int devID) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = reachable(devID);
        List<ShadowIMobUser> sessions = device == null ? null : Platform.sessionsOf(device);
        result = device == null ? Platform.ERR_UNKNOWN_DEVICE : Platform.ERR_UNKNOWN_USER;
        if (device != null && device.owner.userId == userID) {
            Platform.devices.remove(devID);
            result = 0;
        } else if (device != null) {
            for (Platform.Account user : new ArrayList<>(device.users)) {
                if (user.userId == userID) {
                    device.users.remove(user);
                    result = 0;
                }
            }
        }
        real.onDelDevice(real, result);
        if (result == 0) {
            Platform.listChanged(account, sessions);
        }
        return result;
    }

    /**
     * Command 0x0101 is the unlock: 13 bytes whose last is the byte sum of the first 12. Other
     * data is answered by the device through onSdkTunnel with what it received.
     */
    @Implementation
    protected int nativeSdkTunnel(int nHandle, int devID, byte[] data) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = reachable(devID);
        if (device == null) {
            return Platform.ERR_UNKNOWN_DEVICE;
        }
        if (data == null || data.length == 0) {
            return Platform.ERR_PARAM;
        }
        if (data.length >= 2 && data[0] == 0x01 && data[1] == 0x01) {
            byte sum = 0;
            for (int i = 0; i < data.length - 1; i++) {
                sum += data[i];
            }
            result = data.length == 13 && sum == data[12] ? 0 : Platform.ERR_CHECKSUM;
            if (result == 0) {
                device.addRecord(InfoDownloadUrl.REC_REASON_UNLOCK_MOB);
            }
            real.onTunnelUnlock(real, result);
            return result;
        }
        real.onSdkTunnel(real, devID, data.clone());
        return 0;
    }

    @Implementation
    protected int nativeGetDownloadUrls(int nHandle, int devID) {
        return nativeGetDownloadUrlsWithParams(nHandle, devID, 0, Integer.MAX_VALUE);
    }

    @Implementation
    protected int nativeGetDownloadUrlsWithParams(int nHandle, int devID, int startIndex, int getCount) {
        int result = checkLoggedIn(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = reachable(devID);
        if (device == null) {
            return Platform.ERR_UNKNOWN_DEVICE;
        }
        if (startIndex < 0 || getCount <= 0) {
            return Platform.ERR_PARAM;
        }
        int from = Math.min(startIndex, device.records.size());
        int to = (int) Math.min((long) from + getCount, device.records.size());
        real.onGetDownloadUrls(real, devID, new ArrayList<>(device.records.subList(from, to)));
        return 0;
    }

    @Implementation
    protected int nativeIndoorBindDevice(int nHandle, int nCount, String data) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (!connected) {
            return Platform.ERR_NOT_CONNECT;
        }
        result = nCount > 0 && !Platform.isEmpty(data) ? 0 : Platform.ERR_PARAM;
        real.onIndoorBindDevice(real, result);
        return result;
    }

    /** A scan finds every platform device on the LAN. */
    @Implementation
    protected int nativeLanExploreStart(int nHandle) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        scanning = true;
        return nativeLanExploreFlush(nHandle);
    }

    @Implementation
    protected int nativeLanExploreStop(int nHandle) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        scanning = false;
        return 0;
    }

    @Implementation
    protected int nativeLanExploreFlush(int nHandle) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        lanFound = new ArrayList<>(Platform.devices.values());
        real.onNewListInfo(real);
        return 0;
    }

    /** Logs in to a device the scan found, with the device's password (empty until one is set). */
    @Implementation
    protected int nativeLanExploreLogin(int nHandle, int devID, String userName, String passwd) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device device = Platform.devices.get(devID);
        if (lanFound == null || !lanFound.contains(device)) {
            result = Platform.ERR_UNKNOWN_DEVICE;
        } else if (!device.password.equals(passwd == null ? "" : passwd)) {
            result = Platform.ERR_PASSWORD;
        }
        if (result != 0) {
            real.onUserError(real, result);
            return result;
        }
        lanLoggedIn.add(devID);
        real.onAuthenticate(real, new InfoUser(devID, userName, passwd.getBytes(StandardCharsets.UTF_8), ""));
        return 0;
    }

    public boolean isScanning() {
        return scanning;
    }
}
