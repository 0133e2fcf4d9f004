/*
 * Declares the app-facing callback interfaces, grouped as device settings, device viewing,
 * registration and account. Every method returns an int, and DongAccountBase ignores the values
 * returned from the account callbacks.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

public interface DongCallback {
	interface DongDeviceSettingCallback {
		int onWifiList(ArrayList<InfoWifi> list);
		int onSetPlatformWifi(int reason);
		int onForgetPlatformWifi(int reason);
		int onSetAP(int reason);
		int onGetQuality(int flag);
		int onGetBCHS(int flag);
		int onGetAudioQuality(short flag);
		int onSetRegisterInfo(int status);
		int onGetRegisterInfo(String str);
		int onSetupError(int errorCode);
		int onOpenDoor(int status);
	}
	interface DongDeviceCallback {
		int onConnect(int Flag);
		int onAuthenticate(int Flag);
		int onVideoSucc();
		int onTrafficStatistics(float down_traffic,float sent_traffic);
		int onPlayError(int error,String errorMessage);
		int onViewError(int Flag);
	}
	interface DongRegisterCallback {
		int onQueryUser(int status);
		int onSmsAuth(int status);
		int onSetSecret(int status);
		int onRegisterError(int status);
	}
	/**
	 * DongAccountBase calls these on the main looper. The lists passed to onCall and OnStopAlarm
	 * are static buffers that the next event overwrites, so a sink must copy them if it needs to
	 * keep them.
	 */
	interface DongAccountCallback {
		int onConnect();
		int onAuthenticate(InfoUser tInfo);
		int onNewListInfo();
		int onCall(ArrayList<DeviceInfo> list);

		int onAddDevice(int nReason, String username);
		int onDelDevice(int nReason);
		int onSetDeviceName(int nReason);
		int onGetDeviceUserInfo(ArrayList<InfoUser> list);
		int onAddDeviceUser(int nReason,int userId);
		int onAddDeviceUser2(int nReason);
		int onLoginOtherPlace(String time);
		/**
		 * The capitalised name OnStopAlarm is what DongAccountBase calls, so renaming it means
		 * changing both files together.
		 */
		int OnStopAlarm(ArrayList<DeviceInfo> AlarmDeviceList);
		int onSdkTunnel(int deviceId,byte[] data);
		int onGetDownloadUrls(int deviceID,ArrayList<InfoDownloadUrl> list);
		int onUserError(int errorCode);
		int onTunnelUnlock(int dwResult);
		int onIndoorBindDevice(int dwResult);
	}

}
