/*
 * Tests the account side of DongSDKProxy: SN lookups, registration, login, device management,
 * tunnel unlock, door records, push tokens, indoor binding, LAN scan, logout, list storage,
 * doorbell calls and the older facades. The events field, PHONE, PASSWORD, ACCOUNT and helpers
 * such as loginAccount, register and addDevice come from the Host superclass. Platform lets a test
 * read what the server side stored. Most assertions compare events.take(), the ordered list of
 * callbacks formatted as name:[args], so both the order and the arguments of each reply matter;
 * events.await blocks until a named callback appears.
 */
package com.melsatra.dongsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Environment;

import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.push.GTPushIntentService;
import com.melsatra.push.HWPushMsgReceiver;
import com.melsatra.standin.Platform;
import com.melsatra.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The account jobs through DongSDKProxy, as an app calls them, on the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Host {
    /**
     * The SN used by every test; the tests expect its type lookup to give 0x0100.
     */
    private static final String SN = "0100A1B2C3";

    @Test
    public void snLookUpsGiveTheIdAndMainTypeOfAKnownDevice() {
        loginAccount();
        DeviceInfo gate = addDevice("Gate", SN);
        assertEquals(gate.dwDeviceID, DongSDK.getDeviceIDBySN(SN));
        // DongSDK and DeviceUtil must agree on both the ID and the type of the added device.
        assertEquals(0x0100, DongSDK.getDeviceTypeBySN(SN));
        assertEquals(gate.dwDeviceID, DeviceUtil.getDeviceIDBySN(SN));
        assertEquals(0x0100, DeviceUtil.getDeviceTypeBySN(SN));
        // An SN that is not on the platform gives -1 from both the ID lookup and the type lookup.
        assertEquals(-1, DeviceUtil.getDeviceIDBySN("FFFF000000"));
        assertEquals(-1, DongSDK.getDeviceTypeBySN("FFFF000000"));
    }

    @Test
    public void registerChecksTheNameAndCreatesTheDdAccount() {
        DongSDKProxy.intDongRegister(events);
        DongSDKProxy.requestQueryUser(PHONE);
        DongSDKProxy.requestSmsAuth("4711", PHONE);
        DongSDKProxy.requestSetSecret(PASSWORD, PHONE);
        // Once the account exists, a second query gets ERR_EXISTS. An SMS step with the non-phone
        // name "phone" is refused with ERR_PARAM through onRegisterError.
        DongSDKProxy.requestQueryUser(PHONE);
        DongSDKProxy.requestSmsAuth("4711", "phone");
        assertEquals(Arrays.asList("onQueryUser:[0]", "onSmsAuth:[0]", "onSetSecret:[0]",
                "onQueryUser:[" + Platform.ERR_EXISTS + "]", "onRegisterError:[" + Platform.ERR_PARAM + "]"), events.take());
        // The platform account is looked up by ACCOUNT, not by the phone number, yet it stores the
        // phone number.
        assertEquals(PHONE, Platform.account(ACCOUNT).phone);
    }

    @Test
    public void loginAuthenticatesByPhoneOrIdAndRefusesAWrongPassword() {
        register(PHONE);
        DongSDKProxy.initDongAccount(events);
        DongSDKProxy.login(PHONE, "wrong");
        // A failed login still connects first, so onConnect comes before onUserError.
        assertEquals(Arrays.asList("onConnect:[]", "onUserError:[" + Platform.ERR_PASSWORD + "]"), events.take());
        // Login also accepts the account name in place of the phone number, and events.user then
        // carries the account name.
        DongSDKProxy.login(ACCOUNT, PASSWORD);
        events.await("onAuthenticate");
        assertEquals(ACCOUNT, events.user.userName);
        // Each take empties the list, so the next await waits for the new onAuthenticate rather
        // than matching the old one.
        events.take();
        assertEquals(0, DongSDKProxy.indoorLogin(PHONE, PASSWORD, 8000));
        events.await("onAuthenticate");
        events.take();
        assertEquals(0, DongSDKProxy.directLogin("127.0.0.1", 9000));
        // A direct login reports user ID 0 and the address as the name. An address that is not an
        // IP, such as "door", is refused with ERR_PARAM.
        assertEquals("onAuthenticate:[(dwUserID:0,UserName:127.0.0.1,Url:)]", events.await("onAuthenticate"));
        assertEquals(Platform.ERR_PARAM, DongSDKProxy.directLogin("door", 9000));
    }

    @Test
    public void theListFromThePlatformFillsTheCache() {
        loginAccount();
        assertEquals(0, DongSDKProxy.requestAddDevice("Gate", SN));
        // Adding a device leaves the cache untouched; only the platform list request, answered by
        // onNewListInfo, fills it.
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
        assertEquals(0, DongSDKProxy.requestGetDeviceListFromPlatform());
        events.await("onNewListInfo");
        List<DeviceInfo> list = DongSDKProxy.requestGetDeviceListFromCache();
        assertEquals(1, list.size());
        assertEquals("Gate", list.get(0).deviceName);
        assertEquals(SN, list.get(0).deviceSerialNO);
    }

    @Test
    public void deviceManagementChangesTheList() {
        register("13900000000");
        loginAccount();
        DeviceInfo gate = addDevice("Gate", SN);
        // Adding the same SN again is refused with ERR_EXISTS, and the name "Again" is echoed
        // back.
        DongSDKProxy.requestAddDevice("Again", SN);
        DongSDKProxy.requestSetDeviceName(gate.dwDeviceID, "Front");
        DongSDKProxy.requestAuthorize("13900000000", gate.dwDeviceID);
        // A known user is reported with its own user ID; an unknown name gets ERR_UNKNOWN_USER and
        // user ID 0.
        DongSDKProxy.requestAuthorize("nobody", gate.dwDeviceID);
        // Authorizing oneself with room 101 puts that room into the device's mRoomList.
        DongSDKProxy.requestAuthorizeMyself("Front", gate.dwDeviceID, "101");
        int guest = Platform.account("13900000000").userId;
        List<String> seen = events.take();
        // containsAll checks only that each listed reply appears, whatever the order and whatever
        // else arrived.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("onAddDevice:[" + Platform.ERR_EXISTS + ", Again]",
                "onSetDeviceName:[0]", "onAddDeviceUser:[0, " + guest + "]",
                "onAddDeviceUser:[" + Platform.ERR_UNKNOWN_USER + ", 0]", "onAddDeviceUser2:[0]", "onNewListInfo:[]")));
        DeviceInfo front = DongSDKProxy.requestGetDeviceListFromCache().get(0);
        assertEquals("Front", front.deviceName);
        assertEquals(Arrays.asList("101"), front.mRoomList);

        DongSDKProxy.requestGetDeviceAuthorizeAccounts(gate.dwDeviceID);
        events.await("onGetDeviceUserInfo");
        // The owner comes first and the guest second.
        assertEquals(2, events.deviceUsers.size());
        assertEquals("dd13900000000", events.deviceUsers.get(1).userName);

        // Deleting with the owner's user ID (entry 0) removes the device, so the cache becomes
        // empty.
        DongSDKProxy.requestDeleteDevice(events.deviceUsers.get(0).userID, gate.dwDeviceID);
        events.await("onDelDevice:[0]");
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
    }

    @Test
    public void unlockSendsTheThirteenBytePacketThroughTheTunnel() {
        loginAccount();
        DeviceInfo gate = addDevice("Gate", SN);
        assertEquals(0, DongSDKProxy.requestUnlock(gate.dwDeviceID));
        assertEquals(0, DongSDKProxy.requestUnlockRandom(gate.dwDeviceID, (short) 0x1234));
        // Thirteen bytes whose last byte fails the checksum. The tunnel rejects them with
        // ERR_CHECKSUM and stores no record.
        byte[] badSum = {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9};
        assertEquals(Platform.ERR_CHECKSUM, DongSDKProxy.requestSdkTunnel(gate.dwDeviceID, badSum));
        assertEquals(Arrays.asList("onTunnelUnlock:[0]", "onTunnelUnlock:[0]",
                "onTunnelUnlock:[" + Platform.ERR_CHECKSUM + "]"), events.take());
        // Only the two valid unlocks became door records.
        assertEquals(2, Platform.device(gate.dwDeviceID).records.size());

        byte[] data = {5, 6, 7};
        // Bytes that are not an unlock packet pass through as plain tunnel data. onSdkTunnel
        // carries the device ID, and tunnelReply holds the same bytes.
        assertEquals(0, DongSDKProxy.requestSdkTunnel(gate.dwDeviceID, data));
        assertEquals("onSdkTunnel:[" + gate.dwDeviceID + "]", events.await("onSdkTunnel"));
        assertArrayEquals(data, events.tunnelReply);
        assertEquals(Platform.ERR_UNKNOWN_DEVICE, DongSDKProxy.requestSdkTunnel(gate.dwDeviceID + 1, data));
    }

    @Test
    public void doorRecordsListEachUnlockOfTheDevice() {
        loginAccount();
        DeviceInfo gate = addDevice("Gate", SN);
        DongSDKProxy.requestUnlock(gate.dwDeviceID);
        DongSDKProxy.requestUnlock(gate.dwDeviceID);
        DongSDKProxy.requestGetDownloadUrls(gate.dwDeviceID);
        // Two unlocks give two records, each carrying the unlock-by-mobile reason and the device
        // name.
        events.await("onGetDownloadUrls:[" + gate.dwDeviceID + ", 2]");
        assertEquals(InfoDownloadUrl.REC_REASON_UNLOCK_MOB, events.records.get(0).nRecReason);
        assertEquals("Gate", events.records.get(0).deviceName);
        events.take();
        DongSDKProxy.requestGetDownloadUrlsWithParams(gate.dwDeviceID, 1, 5);
        events.await("onGetDownloadUrls:[" + gate.dwDeviceID + ", 1]");
        // With arguments 1 and 5 only one record comes back; a negative first argument is refused
        // with ERR_PARAM.
        assertEquals(Platform.ERR_PARAM, DongSDKProxy.requestGetDownloadUrlsWithParams(gate.dwDeviceID, -1, 5));
    }

    @Test
    public void pushInfoSendsEachTokenOfTheReceivers() {
        // With no login the request returns -1000, the same code the logout test expects from
        // account requests.
        assertEquals(-1000, DongSDKProxy.requestSetPushInfo(InfoPush.PUSHTYPE_FORCE_ADD));
        loginAccount();
        // Each receiver keeps the token it is given; requestSetPushInfo then sends both tokens,
        // keyed by their push type.
        new GTPushIntentService().onReceiveClientId(RuntimeEnvironment.getApplication(), "gt-client");
        new HWPushMsgReceiver().onToken(RuntimeEnvironment.getApplication(), "hw-token", new Bundle());
        assertEquals(0, DongSDKProxy.requestSetPushInfo(InfoPush.PUSHTYPE_FORCE_ADD));
        Map<Integer, String> expected = new HashMap<>();
        expected.put(InfoPush.PUSH_TYPE_ANDROID_GT, "gt-client");
        expected.put(InfoPush.PUSH_TYPE_ANDROID_HUAWEI, "hw-token");
        assertEquals(expected, Platform.account(ACCOUNT).pushTokens);
        // PUSHTYPE_DEL removes every token from the account.
        DongSDKProxy.requestSetPushInfo(InfoPush.PUSHTYPE_DEL);
        assertTrue(Platform.account(ACCOUNT).pushTokens.isEmpty());
    }

    @Test
    public void indoorBindNeedsACountAndData() {
        loginAccount();
        // A count of 2 with two rooms succeeds; a count of 0 with empty data gets ERR_PARAM.
        DongSDKProxy.requestIndoorBindDevice(2, "101,102");
        DongSDKProxy.requestIndoorBindDevice(0, "");
        assertEquals(Arrays.asList("onIndoorBindDevice:[0]", "onIndoorBindDevice:[" + Platform.ERR_PARAM + "]"), events.take());
    }

    @Test
    public void lanScanFindsThePlatformDevicesAndLogsInWithTheDevicePassword() {
        loginAccount();
        DeviceInfo gate = addDevice("Gate", SN);
        DongSDKProxy.initDongAccountLan(events);
        // The LAN listener is installed before scanning. The scan fills the LAN cache with the
        // platform's devices and reports this through onNewListInfo.
        assertEquals(0, DongSDKProxy.requestLanStartScan());
        events.await("onNewListInfo");
        assertEquals(SN, DongSDKProxy.requestLanGetDeviceListFromCache().get(0).deviceSerialNO);
        assertEquals(0, DongSDKProxy.requestLanDeviceListFromPlatform());
        assertEquals(0, DongSDKProxy.requestLanFlush());
        assertEquals(0, DongSDKProxy.requestLanStopScan());
        events.take();
        // A LAN login checks the device password: "wrong" fails and an empty password is accepted.
        // onAuthenticate then carries the device ID as the user ID.
        DongSDKProxy.requestLanExploreLogin(gate.dwDeviceID, "admin", "wrong");
        DongSDKProxy.requestLanExploreLogin(gate.dwDeviceID, "admin", "");
        DongSDKProxy.requestLanAddDevice("Gate", SN);
        // A LAN add accepts only an SN that the platform knows.
        DongSDKProxy.requestLanAddDevice("Other", "0000FFFF");
        assertEquals(Arrays.asList("onUserError:[" + Platform.ERR_PASSWORD + "]",
                "onAuthenticate:[(dwUserID:" + gate.dwDeviceID + ",UserName:admin,Url:)]",
                "onAddDevice:[0, Gate]", "onAddDevice:[" + Platform.ERR_UNKNOWN_DEVICE + ", Other]"), events.take());
        DongSDKProxy.requestLanLoginOut();
        // After LAN logout, scanning is refused with -1000.
        assertEquals(-1000, DongSDKProxy.requestLanStartScan());
    }

    @Test
    public void logoutDestroysEverything() {
        loginAccount();
        addDevice("Gate", SN);
        DongSDKProxy.initDongDevice(events);
        DongSDKProxy.initDongDeviceSetting(events);
        // After loginOut, account and device requests give -1000, a setting request gives -100,
        // and the cache is emptied.
        DongSDKProxy.loginOut();
        assertEquals(-1000, DongSDKProxy.requestGetDeviceListFromPlatform());
        assertEquals(-1000, DongSDKProxy.requestQueryUser(PHONE));
        assertEquals(-1000, DongSDKProxy.requestOpenRecord());
        assertEquals(-100, DongSDKProxy.requestSetQuality(1));
        assertTrue(DongSDKProxy.requestGetDeviceListFromCache().isEmpty());
    }

    @Test
    public void theDeviceListIsStoredInListXml() throws Exception {
        loginAccount();
        addDevice("Gate", SN);
        // The stored list carries the account attribute plus each device's sn and name.
        String xml = new LibUIInterface().javaUIGetConfigureXml();
        assertTrue(xml, xml.contains("account=\"" + ACCOUNT + "\"") && xml.contains("sn=\"" + SN + "\" name=\"Gate\""));
        // The same list is also written to DeviceList/list.xml on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DeviceList/list.xml").isFile());
    }

    @Test
    public void aDoorbellCallReachesOnCallAndALoginElsewhereTheFirstSession() {
        loginAccount();
        DeviceInfo gate = addDevice("Gate", SN);
        Platform.ringDoorbell(gate.dwDeviceID);
        events.await("onCall");
        assertEquals(gate.dwDeviceID, events.calls.get(0).dwDeviceID);
        // The call entry holds the device ID, and the alarm type as the ordinal of AlarmType_CALL.
        assertEquals(InfoDevice.AlarmType_e.AlarmType_CALL.ordinal(), events.calls.get(0).alarmTye);
        Platform.endDoorbell(gate.dwDeviceID);
        events.await("OnStopAlarm");

        // A second login with the same account, through a new DongdongAccount, sends the first
        // session onLoginOtherPlace starting with a yyyy-MM-dd date. Later adds then fail with
        // ERR_NOT_CONNECT.
        new DongdongAccount(events).login(PHONE, PASSWORD);
        assertTrue(events.await("onLoginOtherPlace").matches("onLoginOtherPlace:\\[\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals(Platform.ERR_NOT_CONNECT, DongSDKProxy.requestAddDevice("Other", "0000FFFF"));
    }

    @Test
    public void theOlderFacadesLogInAndListThroughTheSameClasses() {
        loginAccount();
        addDevice("Gate", SN);
        // The older facades must log in, fetch the list and scan with the same results as the
        // proxy calls.
        DongdongAccount account = new DongdongAccount(events);
        account.login(PHONE, PASSWORD);
        events.await("onAuthenticate");
        assertEquals(0, account.requestDeviceList());
        events.await("onNewListInfo");
        assertEquals("Gate", account.getDeviceList().get(0).deviceName);

        DongLan lan = new DongLan(events);
        assertEquals(0, lan.LanStartScan());
        assertEquals(SN, lan.getDeviceList().get(0).deviceSerialNO);
    }
}
