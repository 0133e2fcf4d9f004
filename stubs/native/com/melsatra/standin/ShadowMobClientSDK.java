/* Stand-in for the native libMobClientSDK's start, finish and SN look-ups (see Platform). */
package com.melsatra.standin;

import com.melsatra.jnisdk.MobClientSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MobClientSDK.class)
public class ShadowMobClientSDK {
    @Implementation
    protected static boolean nativeMobClientSDKInit(String domain, int vendorID) {
        if (Platform.isEmpty(domain)) {
            return false;
        }
        Platform.domain = domain;
        Platform.started = true;
        return true;
    }

    @Implementation
    protected static void nativeMobClientSDKFinish() {
        Platform.started = false;
    }

    @Implementation
    protected static int nativeGetDeviceTypeBySN(String deviceSN) {
        Platform.Device device = Platform.started ? Platform.deviceBySn(deviceSN) : null;
        return device == null ? -1 : device.mainType();
    }

    @Implementation
    protected static int nativeGetDeviceIDBySN(String deviceSN) {
        Platform.Device device = Platform.started ? Platform.deviceBySn(deviceSN) : null;
        return device == null ? -1 : device.id;
    }

    @Resetter
    public static void reset() {
        Platform.reset();
    }
}
