/*
 * Supplies adapter bases for the four DongCallback listener interfaces as nested static classes
 * inside an otherwise empty outer class. Each base returns 0 from every callback it implements and
 * leaves a few abstract. A subclass must therefore handle authentication and errors, plus door
 * opening for settings, and overrides only the other events it cares about.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

public class AbstractDongCallbackProxy {
    /**
     * Subclasses must implement onAuthenticate and onUserError; every other account event, such as
     * device lists, added or removed devices and tunnel packets, is accepted and ignored with 0.
     */
    public abstract static class DongAccountCallbackImp implements DongCallback.DongAccountCallback {
        @Override
        public int onConnect() {
            return 0;
        }

        /**
         * Declaring an interface method abstract again forces every concrete subclass to implement
         * it, even though this class supplies defaults for the rest.
         */
        @Override
        public abstract int onAuthenticate(InfoUser infoUser);

        @Override
        public abstract int onUserError(int errorCode);

        @Override
        public int onNewListInfo() {
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> list) {
            return 0;
        }

        /**
         * 添加设备返回信息的回调
         *
         * @param nReason    返回值
         * @return 0
         */
        @Override
        public int onAddDevice(int nReason, String deviceName) {
            return 0;
        }

        @Override
        public int onDelDevice(int nReason) {
            return 0;
        }

        @Override
        public int onSetDeviceName(int nReason) {
            return 0;
        }

        @Override
        public int onGetDeviceUserInfo(ArrayList<InfoUser> list) {
            return 0;
        }

        @Override
        public int onAddDeviceUser(int nReason, int userId) {
            return 0;
        }

        @Override
        public int onAddDeviceUser2(int nReason) {
            return 0;
        }

        @Override
        public int onLoginOtherPlace(String content) {
            // The content string about a login elsewhere is ignored unless a subclass overrides
            // this.
            return 0;
        }

        @Override
        public int OnStopAlarm(ArrayList<DeviceInfo> list) {
            return 0;
        }

        @Override
        public int onSdkTunnel(int nDeviceId, byte[] packet) {
            return 0;
        }

        @Override
        public int onGetDownloadUrls(int deviceID, ArrayList<InfoDownloadUrl> list) {
            return 0;
        }

        @Override
        public int onTunnelUnlock(int result) {
            return 0;
        }

        @Override
        public int onIndoorBindDevice(int dwResult) {
            return 0;
        }
    }

    /**
     * Device sessions need onAuthenticate and onViewError from subclasses; connect, first video,
     * traffic statistics and playback errors default to 0.
     */
    public abstract static class DongDeviceCallbackImp implements DongCallback.DongDeviceCallback {
        @Override
        public int onConnect(int nErrNo) {
            return 0;
        }

        @Override
        public abstract int onAuthenticate(int nErrNo);

        @Override
        public abstract int onViewError(int nViewNo);

        //收到视频流时触发
        @Override
        public int onVideoSucc() {
            return 0;
        }


        //流量统计回调
        @Override
        public int onTrafficStatistics(float upRate, float downRate) {
            return 0;
        }

        @Override
        public int onPlayError(int error, String errorMessage) {
            return 0;
        }
    }

    /**
     * Only onOpenDoor is abstract here, so a settings subclass must at least handle door-open
     * status; Wi-Fi, AP, quality, picture values and register info are ignored by default.
     */
    public abstract static class DongDeviceSettingCallbackImp implements DongCallback.DongDeviceSettingCallback {
        @Override
        public int onSetupError(int nErrNo) {
            return 0;
        }

        @Override
        public int onWifiList(ArrayList<InfoWifi> list) {
            return 0;
        }

        @Override
        public abstract int onOpenDoor(int status);

        @Override
        public int onSetPlatformWifi(int nErrNo) {
            return 0;
        }

        @Override
        public int onForgetPlatformWifi(int nErrNo) {
            return 0;
        }

        @Override
        public int onSetAP(int nErrNo) {
            return 0;
        }

        @Override
        public int onGetQuality(int quality) {
            return 0;
        }

        @Override
        public int onGetBCHS(int nValue) {
            return 0;
        }

        @Override
        public int onGetAudioQuality(short audioQuality) {
            return 0;
        }

        @Override
        public int onGetRegisterInfo(String info) {
            return 0;
        }

        @Override
        public int onSetRegisterInfo(int nReason) {
            return 0;
        }
    }

    /**
     * Registration subclasses must handle onRegisterError; the user query, SMS auth and secret
     * steps default to 0.
     */
    public abstract static class DongRegisterCallbackImp implements DongCallback.DongRegisterCallback {
        @Override
        public int onQueryUser(int nReason) {
            return 0;
        }

        @Override
        public int onSmsAuth(int nReason) {
            return 0;
        }

        @Override
        public int onSetSecret(int nReason) {
            return 0;
        }

        @Override
        public abstract int onRegisterError(int nErrNo);
    }
}
