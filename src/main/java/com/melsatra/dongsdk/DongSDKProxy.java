/*
 * Keeps one shared instance each of a main account, a LAN account, a device, a device setting and
 * a register object in static fields, along with the callback last attached to each. The init
 * methods create or replace these instances and must follow an order: an account (main or LAN)
 * before the device, and the device before the device setting. The request methods forward to one
 * of these instances and return DONG_INSTANCE_ERROR (or -100 in a few cases) when it has not been
 * created. loginOut destroys and clears every instance, requestLanLoginOut clears only the LAN
 * account, and requestStopDeice clears only the device and its setting.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.dongsdk.AbstractDongCallbackProxy.DongAccountCallbackImp;
import com.melsatra.dongsdk.AbstractDongCallbackProxy.DongDeviceCallbackImp;
import com.melsatra.dongsdk.AbstractDongCallbackProxy.DongDeviceSettingCallbackImp;
import com.melsatra.dongsdk.AbstractDongCallbackProxy.DongRegisterCallbackImp;
import com.melsatra.viewsdk.SDOperation;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

/**
 * sdk代理类
 *
 */
public class DongSDKProxy {
    /**
     * Main account. The login methods, the platform device-management requests and the unlock and
     * tunnel requests go to it. initDongDevice binds to it only when no LAN account exists.
     */
    private static DongAccount mDongAccount = null; // 个人账户
    /**
     * Last callback given to initDongAccount or registerAccountCallback. unRegisterAccountCallback
     * compares against it by reference, and nothing here resets it to null.
     */
    private static DongCallback.DongAccountCallback mDongAccountCallback = null;
    /**
     * LAN account. When it is non-null, initDongDevice binds the device to it in preference to
     * mDongAccount. The three login methods drop this reference through clearDongAccountLan
     * without calling destroy() on it.
     */
    private static DongAccount mDongAccountLan = null; // 局域网账户
    private static DongCallback.DongAccountCallback mDongAccountLanCallback = null;
    /**
     * Device built on one of the accounts. The media calls need it, and initDongDeviceSetting
     * requires it.
     */
    private static DongDevice mDongDevice = null; // 设备
    private static DongCallback.DongDeviceCallback mDongDeviceCallback = null;
    /**
     * Device setting built on mDongDevice. Live play, playback, image, audio, Wi-Fi and
     * registration requests go to it.
     */
    private static DongDeviceSetting mDongDeviceSetting = null; // 设备设置
    private static DongCallback.DongDeviceSettingCallback mDongDeviceSettingCallback = null;
    /**
     * Registration helper. It is created without any account, so it can exist before login.
     */
    private static DongRegister mDongRegister = null; // 注册
    private static DongCallback.DongRegisterCallback mDongRegisterCallback = null;
    /**
     * Returned by most request methods when the instance they forward to is null. The quality,
     * output-volume, register-info, pause and seek requests return -100 for the same case, so
     * callers need to check both values.
     */
    private static final int DONG_INSTANCE_ERROR = -1000;
    /**
     * Values for dwPlayType in requestRealtimePlay and requestRealtimePlayWithChannelId.
     */
    public static final int PLAY_TYPE_AUDIO = 1;
    public static final int PLAY_TYPE_VIDEO = 2;
    public static final int PLAY_TYPE_AUDIO_USER = 4; // 对讲

    /**
     * Private so the class cannot be constructed from outside; callers use the static methods.
     */
    private DongSDKProxy() {
    }

    /**
     * 初始化Account
     */
    public static void initDongAccount(final DongCallback.DongAccountCallback callback) {
        // The callback is stored before the instance is rebuilt, so later unregister calls compare
        // against the callback the new instance was built with.
        mDongAccountCallback = callback;
        // A repeated init destroys the previous account first, so only one account object stays
        // active.
        if (mDongAccount != null) {
            mDongAccount.destroy();
        }
        mDongAccount = new DongAccount(callback);
    }

    /**
     * Reports only whether the instance exists, not whether a login has succeeded.
     */
    public static boolean initCompleteDongAccount() {
        if (mDongAccount != null) {
            return true;
        }
        return false;
    }

    /**
     * 注册account回调
     *
     * @param callbackImp
     */
    public static void registerAccountCallback(final DongAccountCallbackImp callbackImp) {
        // When no account exists, the call is ignored and the callback is not stored either.
        if (mDongAccount != null) {
            mDongAccountCallback = callbackImp;
            mDongAccount.setSink(callbackImp);
        }
    }

    /**
     * 反注册account回调，仅当传入的是当前注册的回调时生效
     *
     * @param callback
     */
    public static void unRegisterAccountCallback(final DongAccountCallbackImp callback) {
        // The reference check means a listener that was already replaced by a newer registration
        // cannot detach the current one. Because the stored callback is not cleared, a second
        // unregister with the same object sets the sink to null again.
        if (mDongAccount != null && mDongAccountCallback == callback) {
            mDongAccount.setSink(null);
        }
    }

    /**
     * 初始化局域网Account
     */
    public static void initDongAccountLan(final DongCallback.DongAccountCallback callback) {
        // Same replace-and-destroy pattern as initDongAccount, applied to the LAN account.
        mDongAccountLanCallback = callback;
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
        }
        mDongAccountLan = new DongAccount(callback);
    }

    public static boolean initCompleteDongAccountLan() {
        if (mDongAccountLan != null) {
            return true;
        }
        return false;
    }

    /**
     * 注册accountLan回调
     *
     * @param callbackImp
     */
    public static void registerAccountLanCallback(final DongAccountCallbackImp callbackImp) {
        // Ignored while no LAN account exists.
        if (mDongAccountLan != null) {
            mDongAccountLanCallback = callbackImp;
            mDongAccountLan.setSink(callbackImp);
        }
    }

    /**
     * 反注册accountLan回调，仅当传入的是当前注册的回调时生效
     *
     * @param callback
     */
    public static void unRegisterAccountLanCallback(final DongAccountCallbackImp callback) {
        // Detaches only when the caller's object is the one stored by the last LAN init or
        // register.
        if (mDongAccountLan != null && mDongAccountLanCallback == callback) {
            mDongAccountLan.setSink(null);
        }
    }

    /**
     * 初始化Dongdevice 必须在account之后
     *
     */
    public static void initDongDevice(final DongCallback.DongDeviceCallback callback) {
        // Either account is enough. With neither present, the call fails with an unchecked
        // exception rather than an error code.
        if (mDongAccountLan == null && mDongAccount == null) {
            throw new RuntimeException("please initDongAccount...");
        }
        mDongDeviceCallback = callback;
        if (mDongDevice != null) {
            // The old device is destroyed before the replacement is built. Any existing
            // mDongDeviceSetting is left in place and must be re-initialised separately if it
            // should use the new device.
            mDongDevice.destroy();
        }
        // The LAN account wins when both exist. For example, after initDongAccount and
        // initDongAccountLan, the device is built on mDongAccountLan. After a login call has
        // cleared the LAN reference, it is built on mDongAccount.
        if (mDongAccountLan != null) {
            mDongDevice = new DongDevice(mDongAccountLan, callback);
        } else {
            mDongDevice = new DongDevice(mDongAccount, callback);
        }
    }

    public static boolean initCompleteDongDevice() {
        if (mDongDevice != null) {
            return true;
        }
        return false;
    }

    /**
     * Replaces both the stored device callback and the device's sink. It has no effect before
     * initDongDevice.
     */
    public static void registerDongDeviceCallback(final DongDeviceCallbackImp callbackImp) {
        if (mDongDevice != null) {
            mDongDeviceCallback = callbackImp;
            mDongDevice.setSink(callbackImp);
        }
    }

    /**
     * Detaches only if callbackImp is the callback currently recorded for the device.
     */
    public static void unRegisterDongDeviceCallback(final DongDeviceCallbackImp callbackImp) {
        if (mDongDevice != null && mDongDeviceCallback == callbackImp) {
            mDongDevice.setSink(null);
        }
    }

    /**
     * 初始化deviceSetting，必须在device之后
     */
    public static void initDongDeviceSetting(final DongCallback.DongDeviceSettingCallback callback) {
        // Throws instead of returning an error code when no device exists. The setting is bound to
        // whichever device is current at this call.
        if (mDongDevice == null) {
            throw new RuntimeException("please initDongDevice...");
        }
        mDongDeviceSettingCallback = callback;
        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
        }
        // A later initDongDevice does not rebuild this object, so this method must be called again
        // after it.
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, callback);
    }

    public static boolean initCompleteDongDeviceSetting() {
        if (mDongDeviceSetting != null) {
            return true;
        }
        return false;
    }

    /**
     * Ignored until initDongDeviceSetting has run.
     */
    public static void registerDongDeviceSettingCallback(final DongDeviceSettingCallbackImp callbackImp) {
        if (mDongDeviceSetting != null) {
            mDongDeviceSettingCallback = callbackImp;
            mDongDeviceSetting.setSink(callbackImp);
        }
    }

    /**
     * Uses the same by-reference check as the other unregister methods.
     */
    public static void unRegisterDongDeviceSettingCallback(final DongDeviceSettingCallbackImp callbackImp) {
        if (mDongDeviceSetting != null && mDongDeviceSettingCallback == callbackImp) {
            mDongDeviceSetting.setSink(null);
        }
    }

    /**
     * 初始化注册
     */
    public static void intDongRegister(final DongCallback.DongRegisterCallback callback) {
        mDongRegisterCallback = callback;
        // Like the other init methods, an existing register instance is destroyed before it is
        // replaced.
        if (mDongRegister != null) {
            mDongRegister.destroy();
        }
        // Needs no account or device, unlike the device and setting init methods.
        mDongRegister = new DongRegister(callback);
    }

    public static boolean initCompleteDongRegister() {
        if (mDongRegister != null) {
            return true;
        }
        return false;
    }

    /**
     * Ignored while no register object exists.
     */
    public static void registerDongRegisterCallback(final DongRegisterCallbackImp callbackImp) {
        if (mDongRegister != null) {
            mDongRegisterCallback = callbackImp;
            mDongRegister.setSink(callbackImp);
        }
    }

    public static void unRegisterDongRegisterCallback(final DongRegisterCallbackImp callbackImp) {
        if (mDongRegister != null && mDongRegisterCallback == callbackImp) {
            mDongRegister.setSink(null);
        }
    }

    // 请求开始播放设备，显示视频参数
    public static int requestStartPlayDevice(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo) {
        // A return of 0 only means the configuration call was made. Any outcome of
        // initDeviceConfig is not reported through this value.
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.initDeviceConfig(context, surfaceView, deviceInfo, true);
        return 0;
    }

    // 请求开始播放设备，由videoParams决定是否显示视频参数
    public static int requestStartPlayDevice(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean videoParams) {
        // Same as the three-argument overload, except the caller chooses the last flag instead of
        // it being true.
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.initDeviceConfig(context, surfaceView, deviceInfo, videoParams);
        return 0;
    }


    public static int requestGetDeviceListFromPlatform() {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Returns the account's own result code unchanged.
        return mDongAccount.getDeviceListFromPlatform();
    }

    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        if (mDongAccount == null) {
            // Returns an empty list rather than null, so callers can iterate without a null check.
            return new ArrayList<DeviceInfo>();
        }
        return mDongAccount.getDeviceListFromCache();
    }

    public static int login(String username, String password) {
        // Each login path first drops the LAN account reference through clearDongAccountLan,
        // without destroying it. A device initialised afterwards therefore binds to the main
        // account.
        if (mDongAccountLan!=null) {
        	clearDongAccountLan();
        	LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
		}
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Requires initDongAccount to have run, since mDongAccount is used here without the null
        // check the request methods perform. The fixed string "cid" is passed as the third
        // argument.
        return mDongAccount.login(username, password, "cid");
    }

    /**
     * 直接登录
     *
     * @param ip
     * @param port
     * @return
     */
    public static int directLogin(String ip, int port) {
        // Same LAN-clearing step as login before connecting by address and port.
        if (mDongAccountLan!=null) {
        	clearDongAccountLan();
        	LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
		}
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Requires mDongAccount to be initialised. The account's result code is returned
        // unchanged.
        return mDongAccount.directLogin(ip, port);
    }

    /**
     * indoor模块登录
     *
     * @param account
     * @param password
     * @param port
     * @return
     */
    public static int indoorLogin(String account, String password, int port) {
        // Same LAN-clearing step as login, followed by the indoor variant, which also receives
        // "cid" and the port.
        if (mDongAccountLan!=null) {
        	clearDongAccountLan();
        	LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
		}
        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Requires mDongAccount to be initialised.
        return mDongAccount.indoorLogin(account, password, "cid", port);
    }

    public static int requestUnlock(int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Any result of unlock is not returned. 0 only means the request was forwarded.
        mDongAccount.unlock(deviceId);
        return 0;
    }

    public static int requestUnlockRandom(int deviceId, short random) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The short random value is passed through unchanged. 0 only means the request was
        // forwarded.
        mDongAccount.unlockRandom(deviceId, random);
        return 0;
    }

    public static int requestSdkTunnel(int dwDeviceNo, byte[] pSdkData) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Raw payload bytes are forwarded to the given device number, and the account's code is
        // returned.
        return mDongAccount.sdkTunnel(dwDeviceNo, pSdkData);
    }

    /***
     * 前提条件：登陆成功
     * @param dwDeviceNo
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public static int requestGetDownloadUrls(int dwDeviceNo) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDownloadUrls(dwDeviceNo);
    }

    /***
     * 前提条件：登陆成功
     * 按范围获取平台录像下载地址
     * @param dwDeviceNo  设备serialno
     * @param startIndex  起始位置
     * @param getCount    获取数量
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public static int requestGetDownloadUrlsWithParams(int dwDeviceNo, int startIndex, int getCount) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // startIndex and getCount are forwarded unchanged, and range checks, if any, are left to
        // the account.
        return mDongAccount.getDownloadUrlsWithParams(dwDeviceNo, startIndex, getCount);
    }

    /***
     * 前提条件：登陆成功
     * @param dwOnOff 推送设置类型
     * @return
     */
    public static int requestSetPushInfo(int dwOnOff) {
        // Logged before the null check, so the log shows a null instance when the account was
        // never initialised.
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:" + mDongAccount);
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The account's result is discarded, and 0 is returned once the call is made.
        mDongAccount.setPushInfo(dwOnOff);
        return 0;
    }

    /**
     * @param deviceName
     * @param deviceCode
     * @return
     * 添加设备
     */
    public static int requestAddDevice(String deviceName, String deviceCode) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Adds through the main account. requestLanAddDevice is the LAN counterpart.
        return mDongAccount.addDevice(deviceName, deviceCode);
    }

    /**
     * @param deviceId
     * @param deviceName
     * @return
     * 设置设备名称
     */
    public static int requestSetDeviceName(int deviceId, String deviceName) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Renames by device id through the account. The one-argument requestSetDeviceName goes
        // through the device setting instead.
        return mDongAccount.setDeviceName(deviceId, deviceName);
    }

    /**
     * @param deviceId
     * @return
     * 获取设备授权
     */
    public static int requestGetDeviceAuthorizeAccounts(int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.getDeviceAuthorizeAccounts(deviceId);
    }

    /**
     * @param account
     * @param deviceId
     * @return
     * 设备授权
     */
    public static int requestAuthorize(String account, int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.authorize(account, deviceId);
    }

    /**
     * @param deviceName
     * @param deviceId
     * @param room
     * @return
     * 我的授权
     */
    public static int requestAuthorizeMyself(String deviceName, int deviceId, String room) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccount.authorizeMyself(deviceName, deviceId, room);
    }

    /**
     * @param userId
     * @param deviceId
     * @return
     * 删除设备
     */
    public static int requestDeleteDevice(int userId, int deviceId) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Both ids are forwarded as given, and the account's code is returned.
        return mDongAccount.deleteDevice(userId, deviceId);
    }

    // 登出，销毁mAccount
    public static void loginOut() {

        // 关闭账户
        if (mDongAccount != null) {
            // Both accounts are destroyed and set to null first, then the device, setting and
            // register. Afterwards every initComplete method returns false and the request methods
            // return their error code. The stored callback fields are not cleared.
            mDongAccount.destroy();
            mDongAccount = null;
        }
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }

        // 关闭设备
        if (mDongDevice != null) {
            // The device is destroyed after the accounts it was built on.
            mDongDevice.destroy();
            mDongDevice = null;
        }

        // 关闭设备设置
        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
            mDongDeviceSetting = null;
        }

        // 关闭注册
        if (mDongRegister != null) {
            // The register is torn down too, although its init does not depend on login.
            mDongRegister.destroy();
            mDongRegister = null;
        }
        LogUtils.i("DongSDKProxy.clazz--->>>loginOut ....");
    }

    /**
     * indoor绑定设备
     *
     * @param bindCount 绑定数量
     * @param bindInfo  绑定信息
     * @return
     */
    public static int requestIndoorBindDevice(int bindCount, String bindInfo) {
        if (mDongAccount == null) {
            return DONG_INSTANCE_ERROR;
        }
        // bindCount and bindInfo are forwarded unchanged.
        return mDongAccount.indoorBindDevice(bindCount, bindInfo);
    }

    /**
     * 局域网请求设备列表
     *
     * @return
     */
    public static int requestLanDeviceListFromPlatform() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The LAN request methods use only mDongAccountLan and never fall back to the main
        // account.
        return mDongAccountLan.getDeviceListFromPlatform();
    }

    /**
     * 获取局域网设备列表
     *
     * @return
     */
    public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache() {
        if (mDongAccountLan == null) {
            return new ArrayList<DeviceInfo>();
        }
        // Returns an empty list when no LAN account exists, matching
        // requestGetDeviceListFromCache.
        return mDongAccountLan.getDeviceListFromCache();
    }

    /**
     * 局域网登录设备
     *
     * @param deviceNo 设备ID号
     * @param userName 用户名
     * @param password 密码
     * @return
     */
    public static int requestLanExploreLogin(int deviceNo, String userName, String password) {
        // Requires initDongAccountLan to have run, since mDongAccountLan is used without a null
        // check.
        return mDongAccountLan.lanExploreLogin(deviceNo, userName, password);
    }

    /**
     * 只销毁LanAccount，不销毁DongAccount，
     */
    public static void requestLanLoginOut() {
        // 关闭账户
        if (mDongAccountLan != null) {
            // Destroys and clears only the LAN account. mDongAccount, mDongDevice and
            // mDongDeviceSetting stay as they are.
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }
    }

    /**
     * 清空mDongAccountLan
     */
    public static void clearDongAccountLan() {
        // Only drops the reference and does not call destroy(), unlike requestLanLoginOut.
        mDongAccountLan = null;
    }

    /**
     * 局域网开启搜索
     *
     * @return
     */
    public static int requestLanStartScan() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Starts a LAN scan. Results are not returned here, only the account's code.
        return mDongAccountLan.lanStartScan();
    }

    /**
     * 局域网停止搜索
     *
     * @return
     */
    public static int requestLanStopScan() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Stops a scan started by requestLanStartScan.
        return mDongAccountLan.lanStopScan();
    }

    /**
     * 局域网刷新
     *
     * @return
     */
    public static int requestLanFlush() {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongAccountLan.lanFlush();
    }

    /**
     * 局域网添加设备
     *
     * @param deviceName
     * @param deviceCode
     * @return
     */
    public static int requestLanAddDevice(String deviceName, String deviceCode) {
        if (mDongAccountLan == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Adds through the LAN account. The main-account version is requestAddDevice.
        return mDongAccountLan.addDevice(deviceName, deviceCode);
    }

    /**
     * 实时播放，使用通道0
     *
     * @param dwPlayType 播放类型
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    @Deprecated
    public static int requestRealtimePlay(int dwPlayType) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Equivalent to requestRealtimePlayWithChannelId(dwPlayType, 0).
        return mDongDeviceSetting.realtimePlayWithChannelId(dwPlayType, 0);
    }

    /**
     * @param dwPlayType  播放类型，见PLAY_TYPE_*常量
     * @param dwChannelID 通道号
     * @return
     * 实时播放制定通道图
     */
    public static int requestRealtimePlayWithChannelId(int dwPlayType, int dwChannelID) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Both values are forwarded unchanged. dwPlayType is expected to be one of the PLAY_TYPE_*
        // constants.
        return mDongDeviceSetting.realtimePlayWithChannelId(dwPlayType, dwChannelID);
    }

    /****** 客户端设备基本设置命令 --START--  *******/
    /**
     * @param cmd
     * @param cmdType
     * @return
     * 发送平台系统命令
     */
    public static int requestSystemCommand(short cmd, final int cmdType) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The short command and its type are forwarded as given.
        return mDongDeviceSetting.systemCommand(cmd, cmdType);
    }

    /**
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     * @return
     * 更改账户密码
     */
    public static int requestSetPassword(String oldPwd, String newPwd) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Goes through the device setting rather than an account object.
        return mDongDeviceSetting.setPassword(oldPwd, newPwd);
    }

    /**
     * @param device_name 设置设备的名称
     * @return
     * 设置设备名称
     */
    public static int requestSetDeviceName(String device_name) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.setDeviceName(device_name);
    }

    /**
     * DO控制
     *
     * @return
     */
    public static int requestDOControl() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Takes no arguments; the device setting supplies everything else.
        return mDongDeviceSetting.doControl();
    }


    /**
     * 设置设备亮度控制，对比度等
     *
     * @param brightness
     * @return
     */
    public static int requestSetBCHS(int brightness) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // A single brightness value is forwarded.
        return mDongDeviceSetting.setBCHS(brightness);
    }

    /**
     * 获取设备亮度控制，对比度等
     *
     * @return
     */
    public static int requestGetBCHS() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getBCHS();
    }

    /**
     * 设置设备的流清晰度
     *
     * @return
     */
    public static int requestSetQuality(int nQualityType) {
        if (mDongDeviceSetting == null) {
            // Returns -100 here rather than DONG_INSTANCE_ERROR.
            return -100;
        }
        return mDongDeviceSetting.setQuality(nQualityType);
    }

    /**
     * 获取设备的流清晰度
     *
     * @return
     */
    public static int requestGetQuality() {
        // Also returns -100 when no setting exists.
        if (mDongDeviceSetting == null) {
            return -100;
        }

        return mDongDeviceSetting.getQuality();
    }

    /**
     * 设置设备输出音量
     *
     * @param spkvolume
     * @return
     */
    public static int requestSetAudioQuality(short spkvolume) {
        // Returns -100 when uninitialised. The getter below returns DONG_INSTANCE_ERROR instead.
        if (mDongDeviceSetting == null) {
            return -100;
        }
        return mDongDeviceSetting.setAudioQuality(spkvolume);
    }

    /**
     * 获取设备输入音量，和输出音量
     *
     * @return
     */
    public static int requestGetAudioQuality() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getAudioQuality();
    }

    /**
     * 获取有录像的天数信息
     *
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public int requestGetDayInfo() {
        // Declared non-static, so it is called on an instance, but it still reads the shared
        // static setting.
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getDayInfo();
    }

    /**
     * 获取制定某天的录像时间段
     *
     * @param dwDay
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public int requestGetHourInfo(int dwDay) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // dwDay is passed through unchanged to select the day.
        return mDongDeviceSetting.getHourInfo(dwDay);
    }

    /**
     * 获取制定某天和某小时的录像时间段
     *
     * @param dwDay
     * @param nHour
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public int requestGetMinuteInfo(int dwDay, int nHour) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Passes both the day and the hour through unchanged.
        return mDongDeviceSetting.getMinuteInfo(dwDay, nHour);
    }

    /**
     * 回放
     *
     * @param dwPlaySec
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public int requestPlaybackPlay(int dwPlaySec) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // dwPlaySec is forwarded as the playback position in seconds.
        return mDongDeviceSetting.playbackPlay(dwPlaySec);
    }

    /**
     * 设置设备注册信息
     *
     * @param curserveraddr
     * @return
     */
    public static int requestSetRegisterInfo(String curserveraddr) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The server address string is forwarded unchanged.
        return mDongDeviceSetting.setRegisterInfo(curserveraddr);
    }

    /**
     * 获取设备注册信息
     *
     * @return
     */
    public static int requestGetRegisterInfo() {
        if (mDongDeviceSetting == null) {
            // Returns -100 when no setting exists.
            return -100;
        }
        return mDongDeviceSetting.getRegisterInfo();
    }

    /**
     * 暂停播放
     *
     * @return
     */
    public static int requestPause() {
        if (mDongDeviceSetting == null) {
            // Returns -100 when uninitialised. requestResume returns DONG_INSTANCE_ERROR instead.
            return -100;
        }
        return mDongDeviceSetting.pause();
    }

    /**
     * 调到指定时间播放
     *
     * @return
     */
    public static int requestSeek(int dwPlaySec) {
        if (mDongDeviceSetting == null) {
            // Also returns -100 when uninitialised.
            return -100;
        }
        return mDongDeviceSetting.seek(dwPlaySec);
    }

    /**
     * 继续播放
     *
     * @return
     */
    public static int requestResume() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.resume();
    }

    /**
     * 停止播放
     *
     * @param type
     * @return
     */
    public static int requestStop(int type) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // type is passed through unchanged. requestStopDeice calls this with 7.
        return mDongDeviceSetting.stop(type);
    }

    /**
     * 移动侦测回放开关
     *
     * @param nOn 开关
     * @return 调用结果，未初始化时返回DONG_INSTANCE_ERROR
     */
    public int requestPlayMotion(int nOn) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.playMotion(nOn);
    }

    /**
     * 设置播放倍速
     *
     * @param cPlaySpeed
     * @return
     */
    public int playSpeed(byte cPlaySpeed) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The play speed is a single byte, forwarded unchanged.
        return mDongDeviceSetting.playSpeed(cPlaySpeed);
    }

    /**
     * 获取wifi列表
     *
     * @return
     */
    public static int requestGetWifiList() {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        return mDongDeviceSetting.getWifiList();
    }

    /**
     * @param command
     * @param ssid
     * @param bssid
     * @param psk
     * @return
     * 设置平台wifi
     */
    public static int requestSetPlatformWifi(String command, String ssid, String bssid, String psk) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // All four strings are passed through unchanged.
        return mDongDeviceSetting.setPlatformWifi(command, ssid, bssid, psk);
    }

    /**
     * 删除平台wifi
     *
     * @param command
     * @param ssid
     * @param bssid
     * @return
     */
    public static int requestForgetPlatformWifi(String command, String ssid, String bssid) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Same arguments as requestSetPlatformWifi, without the key.
        return mDongDeviceSetting.forgetPlatformWifi(command, ssid, bssid);
    }

    /**
     * 设置设备AP
     *
     * @param ap_name
     * @param ap_pwd
     * @return
     */
    public static int requestSetDeviceAP(String ap_name, String ap_pwd) {
        if (mDongDeviceSetting == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The AP name and password are forwarded unchanged.
        return mDongDeviceSetting.setDeviceAP(ap_name, ap_pwd);
    }
    /****** 客户端设备基本设置命令 --END--  *******/


    /**
     * 销毁DongDevice/DongDeviceSetting对象
     */
    public static void requestStopDeice() {
        // Both objects must exist. If only one does, nothing is stopped or destroyed and both
        // fields keep their values.
        if (mDongDevice == null || mDongDeviceSetting == null) {
            return;
        }
    	/* 停止播放视频 */
        requestStop(7);
        /* 释放视频资源 */
        mDongDevice.stopDevice();
        // Echo cancellation is released after stopDevice and before destroy.
        mDongDevice.releaseTheEchoCancellation();
        /* 关闭设备 */
        mDongDevice.destroy();
        /* 关闭设备设置 */
        mDongDeviceSetting.destroy();
        // Clearing both fields makes the media and setting requests return their error codes.
        // Re-initialise the device before the setting.
        mDongDevice = null;
        mDongDeviceSetting = null;
    }

    /**
     * 截取当前画面并保存
     *
     * @return 保存结果，失败返回null
     */
    public static String requestTakePicture(String os, DeviceInfo info) {
        // The catch also covers a null mDongDevice or a null info, so this method returns null
        // instead of throwing.
        try {
            // Passes false to getBitmap. requestTakeOnePicture passes true and uses
            // captureOnePicture.
            String fileName = SDOperation.captureAccess(os, info.deviceSerialNO, mDongDevice.getBitmap(false));
            LogUtils.i("DongSDKProxy.clazz--->>> requestTakePicture access:" + fileName);
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 截取一张画面并保存
     *
     * @return 保存结果，失败返回null
     */
    public static String requestTakeOnePicture(String os, DeviceInfo info) {
        try {
            // Same failure handling as requestTakePicture: any exception is printed and null is
            // returned.
            return SDOperation.captureOnePicture(os, info.deviceSerialNO, mDongDevice.getBitmap(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开始对讲
     *
     * @return
     */
    public static int requestOpenRecord() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Any result of openRecord is not reported. 0 only means the call was made.
        mDongDevice.openRecord();
        return 0;
    }

    public static int requestCloseRecord() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Paired with requestOpenRecord, with the same return convention.
        mDongDevice.closeRecord();
        return 0;
    }

    /**
     * 开启声音
     *
     * @return
     */
    public static int requestOpenPhoneSound() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Returns 0 once forwarded and DONG_INSTANCE_ERROR without a device.
        mDongDevice.openPhoneSound();
        return 0;
    }

    /**
     * 关闭声音
     *
     * @return
     */
    public static int requestClosePhoneSound() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.closePhoneSound();
        return 0;
    }

    /**
     * 释放音频资源
     *
     * @return
     */
    public static int requestReleaseAudio() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Releases audio through the device while leaving the device itself alive.
        mDongDevice.releaseAudio();
        return 0;
    }

    public static int requestOpenPhoneMic() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Microphone control, separate from requestOpenRecord and the phone-sound calls.
        mDongDevice.openPhoneMic();
        return 0;
    }

    public static int requestClosePhoneMic() {
        if (mDongDevice == null) {
            return DONG_INSTANCE_ERROR;
        }
        mDongDevice.closePhoneMic();
        return 0;
    }

    /**
     * @param username
     * @return
     * 注册查询用户
     */
    public static int requestQueryUser(String username) {
        if (mDongRegister == null) {
            return DONG_INSTANCE_ERROR;
        }
        // Needs only intDongRegister, not an account or a login.
        return mDongRegister.queryUser(username);
    }

    /**
     * 短信验证
     *
     * @param random
     * @param phone
     * @return
     */
    public static int requestSmsAuth(String random, String phone) {
        if (mDongRegister == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The random value comes first and the phone number second.
        return mDongRegister.smsAuth(random, phone);
    }

    /**
     * 设置密码
     *
     * @param password
     * @param username
     * @return
     */
    public static int requestSetSecret(String password, String username) {
        if (mDongRegister == null) {
            return DONG_INSTANCE_ERROR;
        }
        // The password comes before the username in this signature.
        return mDongRegister.setSecret(password, username);
    }
}
