package com.melsatra.dongsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.melsatra.push.DongPushMsgManager;
import com.melsatra.standin.Platform;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part: storage mounted, the SDK started, and an account "dd13800000000" registered and logged in on demand. */
public abstract class Host {
    protected static final String PHONE = "13800000000";
    protected static final String ACCOUNT = "dd" + PHONE;
    protected static final String PASSWORD = "secret";
    protected final Events events = new Events();

    @Before
    public void startSdk() {
        // Runs first, before the SDK starts.
        Platform.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DongSDK.initializeSDK());
        DongPushMsgManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Comes after init, so each test starts with no push tokens in memory.
        forgetPushTokens();
    }

    /** Forgets the tokens DongPushMsgManager keeps in memory; its preferences stay. */
    public static void forgetPushTokens() {
        DongPushMsgManager.mGeTuiInfoPush = DongPushMsgManager.mBaiDuInfoPush = DongPushMsgManager.mHuaWeiInfoPush = null;
        DongPushMsgManager.mXiaoMiInfoPush = DongPushMsgManager.mJiGuangInfoPush = DongPushMsgManager.mMeiZuInfoPush = null;
    }

    @After
    public void logout() {
        // Order: stop the device, log out, then finish the SDK.
        DongSDKProxy.requestStopDeice();
        DongSDKProxy.loginOut();
        DongSDK.finishSDK();
    }

    /** Registers PHONE as ACCOUNT with PASSWORD, as an app does. */
    protected void register(String phone) {
        // The handler is set before the request, so onSetSecret reaches events. take() then clears
        // it, so a later await can't match it.
        DongSDKProxy.intDongRegister(events);
        assertEquals(0, DongSDKProxy.requestSetSecret(PASSWORD, phone));
        events.await("onSetSecret:[0]");
        events.take();
    }

    protected void loginAccount() {
        // Login uses PHONE, not ACCOUNT.
        register(PHONE);
        DongSDKProxy.initDongAccount(events);
        DongSDKProxy.login(PHONE, PASSWORD);
        events.await("onAuthenticate");
        events.take();
    }

    /** Adds a device and fetches the list; returns the device as the cache gives it. */
    protected DeviceInfo addDevice(String name, String sn) {
        assertEquals(0, DongSDKProxy.requestAddDevice(name, sn));
        DongSDKProxy.requestGetDeviceListFromPlatform();
        events.await("onNewListInfo");
        events.take();
        // The first cached device with this serial is returned.
        for (DeviceInfo info : DongSDKProxy.requestGetDeviceListFromCache()) {
            if (sn.equals(info.deviceSerialNO)) {
                return info;
            }
        }
        throw new AssertionError("no device " + sn);
    }
}
