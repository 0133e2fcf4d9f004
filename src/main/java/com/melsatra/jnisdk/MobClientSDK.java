/*
 * Exposes the native MobClientSDK library to subclasses through protected static wrappers, each
 * passing its arguments to a private native method and returning that method's result unchanged.
 * initSO loads the library and has to run before any wrapper, because the native methods bind only
 * once the library is loaded; before that a call throws UnsatisfiedLinkError.
 */
package com.melsatra.jnisdk;

public abstract class MobClientSDK {
    protected static void initSO() {
        System.loadLibrary("MobClientSDK");
    }
    /**
     * The first initialisation form reports success as a boolean, while mobClientSDKInitV2 returns
     * an int code from the native side.
     */
    protected static boolean mobClientSDKInit(String domain, int vendorID) {
        return nativeMobClientSDKInit(domain, vendorID);
    }
    protected static boolean mobClientSDKReInit() {
        return nativeMobClientSDKReInit();
    }
    protected static int mobClientSDKInitV2(String appId, String packageName) {
        return nativeMobClientSDKInitV2(appId, packageName);
    }
    protected static void mobClientSDKFinish() {
        nativeMobClientSDKFinish();
    }
    protected static void mobClientSDKSetPlatform(int clientSDKType) {
        nativeMobClientSDKSetPlatform(clientSDKType);
    }
    protected static void mobClientSDKSetAuxiliaryParam(String auxiliary) {
        nativeMobClientSDKSetAuxiliaryParam(auxiliary);
    }
    /**
     * Both lookups take a device serial number and return an int computed natively.
     */
    protected static int mobGetDeviceTypeBySN(String deviceSN) {
        return nativeGetDeviceTypeBySN(deviceSN);
    }
    protected static int mobGetDeviceIDBySN(String deviceSN) {
        return nativeGetDeviceIDBySN(deviceSN);
    }

    private native static boolean nativeMobClientSDKInit(String domain, int vendorID);       //SDK初始化操作
    private native static int nativeMobClientSDKInitV2(String appId, String packageName);   //SDK初始化操作
    private native static boolean nativeMobClientSDKReInit();                 //SDK重新初始化操作
    private native static void nativeMobClientSDKFinish();                       //SDK反初始化操作
    private native static void nativeMobClientSDKSetPlatform(int clientSDKType);      //设置系统平台类型
    private native static void nativeMobClientSDKSetAuxiliaryParam(String auxiliary);      //设置辅助参数
    private native static int nativeGetDeviceTypeBySN(String deviceSN);
    private native static int nativeGetDeviceIDBySN(String deviceSN);
}
