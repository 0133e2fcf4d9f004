/*
 * Stand-in for the door-intercom platform and its devices, which stand behind the native
 * libMobClientSDK and can't be had here. It keeps accounts, devices and door records in memory;
 * the shadows beside it (named in robolectric.properties) answer the SDK's native calls from it.
 * A test or the example plays a device through ringDoorbell and endDoorbell.
 */
package com.melsatra.standin;

import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;
import com.melsatra.jnisdk.LibUIInterface;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Platform {
    /** The native calls' error codes. */
    public static final int ERR_NOT_STARTED = -1;
    public static final int ERR_HANDLE_NULL = -2;
    public static final int ERR_PARAM = -3;
    public static final int ERR_NOT_CONNECT = -4;
    public static final int ERR_UNKNOWN_DEVICE = -5;
    public static final int ERR_UNKNOWN_USER = -6;
    public static final int ERR_PASSWORD = -7;
    public static final int ERR_EXISTS = -8;
    public static final int ERR_CHECKSUM = -9;

    public static final class Account {
        public final int userId;
        public final String id;
        public String password;
        public String phone;
        /** Push token per push type (InfoPush.PUSH_TYPE_*). */
        public final Map<Integer, String> pushTokens = new LinkedHashMap<>();

        Account(int userId, String id) {
            this.userId = userId;
            this.id = id;
        }
    }

    public static final class Device {
        public final int id;
        public final String sn;
        public final Account owner;
        public final Set<Account> users = new LinkedHashSet<>();
        public final List<String> rooms = new ArrayList<>();
        public final List<InfoDownloadUrl> records = new ArrayList<>();
        public final List<InfoWifi> wifis = new ArrayList<>();
        public String name;
        public String password = "";
        public String apSSID = "";
        public String registerAddress = domain;
        public int quality;
        public int[] bchs = {50, 50, 50, 50};
        public short micVolume = 50;
        public short spkVolume = 50;
        public int lastCommand = Integer.MIN_VALUE;
        public boolean ringing;
        /** Talk-back bytes the device has received. */
        public volatile long talkBytes;

        Device(int id, String sn, String name, Account owner) {
            this.id = id;
            this.sn = sn;
            this.name = name;
            this.owner = owner;
        }

        /** The SN begins with four hex digits of the main type; other SNs give type 0. */
        public short mainType() {
            return sn.length() >= 4 && sn.substring(0, 4).matches("[0-9A-Fa-f]{4}")
                    ? (short) Integer.parseInt(sn.substring(0, 4), 16) : 0;
        }

        boolean reachableBy(Account account) {
            return account != null && (owner == account || users.contains(account));
        }

        InfoDevice info() {
            return new InfoDevice(id, 0, 0, 1, true, name, sn, password.getBytes(StandardCharsets.UTF_8), apSSID,
                    0, ringing ? 8 : 0, mainType(), (short) 0, 0, "", new ArrayList<>(rooms));
        }

        void addRecord(int reason) {
            records.add(new InfoDownloadUrl(name, rooms.isEmpty() ? "" : rooms.get(0), 0, reason,
                    InfoDownloadUrl.FileType_jpg, now(), ""));
        }
    }

    static boolean started;
    static String domain;
    static LibUIInterface ui;
    static final List<Account> accounts = new ArrayList<>();
    static final Map<Integer, Device> devices = new LinkedHashMap<>();
    static final Map<Integer, ShadowIMobUser> users = new LinkedHashMap<>();
    static final Map<Integer, ShadowIMobView> views = new LinkedHashMap<>();
    static final Map<Integer, ShadowIMobSetup> setups = new LinkedHashMap<>();
    private static int nextHandle = 1;
    private static int nextDeviceId = 1;
    private static int nextUserId = 1;

    private Platform() {
    }

    /** Forgets everything: the platform as it is before any SDK start. Handles stay unique. */
    public static synchronized void reset() {
        for (ShadowIMobView view : new ArrayList<>(views.values())) {
            view.stopStream();
        }
        started = false;
        domain = null;
        ui = null;
        accounts.clear();
        devices.clear();
        users.clear();
        views.clear();
        setups.clear();
        nextDeviceId = 1;
        nextUserId = 1;
    }

    public static boolean isStarted() {
        return started;
    }

    /** The account with this id or phone, or null. */
    public static Account account(String idOrPhone) {
        for (Account account : accounts) {
            if (account.id.equals(idOrPhone) || idOrPhone != null && idOrPhone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public static Device device(int id) {
        return devices.get(id);
    }

    public static Device deviceBySn(String sn) {
        for (Device device : devices.values()) {
            if (device.sn.equals(sn)) {
                return device;
            }
        }
        return null;
    }

    /** The doorbell of this device is pressed: every session that has it gets onAlarm. */
    public static void ringDoorbell(int deviceId) {
        Device device = devices.get(deviceId);
        device.ringing = true;
        for (ShadowIMobUser session : sessionsOf(device)) {
            session.alarm(device, true);
        }
    }

    /** The call of this device ends: every session that has it gets onStopAlarm. */
    public static void endDoorbell(int deviceId) {
        Device device = devices.get(deviceId);
        device.ringing = false;
        for (ShadowIMobUser session : sessionsOf(device)) {
            session.alarm(device, false);
        }
    }

    /** 0 when the SDK has started and nHandle is the caller's own handle. */
    static int check(int nHandle, int own) {
        if (!started) {
            return ERR_NOT_STARTED;
        }
        return nHandle != 0 && nHandle == own ? 0 : ERR_HANDLE_NULL;
    }

    static synchronized int newHandle() {
        return nextHandle++;
    }

    static Account createAccount(String id) {
        Account account = new Account(nextUserId++, id);
        accounts.add(account);
        return account;
    }

    static Device createDevice(String sn, String name, Account owner) {
        Device device = new Device(nextDeviceId++, sn, name, owner);
        devices.put(device.id, device);
        return device;
    }

    static List<Device> devicesOf(Account account) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.reachableBy(account)) {
                list.add(device);
            }
        }
        return list;
    }

    static List<ShadowIMobUser> sessionsOf(Device device) {
        List<ShadowIMobUser> list = new ArrayList<>();
        for (ShadowIMobUser session : users.values()) {
            if (device.reachableBy(session.account)) {
                list.add(session);
            }
        }
        return list;
    }

    static List<ShadowIMobUser> sessionsOf(Account account) {
        List<ShadowIMobUser> list = new ArrayList<>();
        for (ShadowIMobUser session : users.values()) {
            if (session.account == account) {
                list.add(session);
            }
        }
        return list;
    }

    /** The device lists of these sessions changed: each gets onNewListInfo, and list.xml gets the actor's list. */
    static void listChanged(Account actor, List<ShadowIMobUser> sessions) {
        for (ShadowIMobUser session : sessions) {
            session.newListInfo();
        }
        if (ui != null && actor != null) {
            byte[] xml = listXml(actor).getBytes(StandardCharsets.UTF_8);
            ui.javaUISetConfigureXml(xml, xml.length);
        }
    }

    static String listXml(Account account) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeviceList account=\"")
                .append(escape(account.id)).append("\">\n");
        for (Device device : devicesOf(account)) {
            xml.append("  <Device id=\"").append(device.id).append("\" sn=\"").append(escape(device.sn))
                    .append("\" name=\"").append(escape(device.name)).append("\"/>\n");
        }
        return xml.append("</DeviceList>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static InfoUser infoUser(Account account) {
        return new InfoUser(account.userId, account.id, null, "");
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
