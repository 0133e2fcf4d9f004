package com.melsatra.dongsdk;

import com.fenvoVel.util.LogUtils;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.jnisdk.MobClientSDK;

/**
 * SDK的启动与结束；initializeSDK须在其他任何调用之前执行
 */
public class DongSDK extends MobClientSDK {
    /**
     * Kept for the native side, which reads and writes the device list through it.
     */
    private static LibUIInterface mLibUIInterface;

    /**
     * Loads the native library, registers the UI interface and initialises the platform with
     * DongConfiguration's domain and vendor ID; returns the native success flag.
     */
    public static boolean initializeSDK() {
        // Must run first: mobClientSDKInit below is native and needs the library loaded.
        initSO();
        // Created before mobClientSDKInit, so the interface exists when the platform starts.
        mLibUIInterface = new LibUIInterface();
        boolean result = mobClientSDKInit(DongConfiguration.DOMAIN, DongConfiguration.ID);
        LogUtils.i("DongSDK.clazz--->>>initializeSDK result:" + result);
        return result;
    }

    public static void finishSDK() {
        mobClientSDKFinish();
        // Cleared after the native finish; the next initializeSDK creates a fresh one.
        mLibUIInterface = null;
    }

    /**
     * Gives -1 for an SN of no known device.
     */
    public static int getDeviceTypeBySN(String deviceSN) {
        return mobGetDeviceTypeBySN(deviceSN);
    }

    public static int getDeviceIDBySN(String deviceSN) {
        return mobGetDeviceIDBySN(deviceSN);
    }
}
