/*
 * Deprecated facade for LAN-related work that owns one DongdongAccount and forwards every call to
 * it or to its account and device-setting members. Listener registration goes to DongdongAccount
 * itself. Platform and cached device lists, LAN login and scanning go to its account object.
 * Wi-Fi, password, AP and restart go to its device-setting object. Each int returned is whatever
 * the delegate returns.
 */
package com.melsatra.dongsdk;

import java.util.ArrayList;

/**
 * 局域网相关操作类
 */
@Deprecated public class DongLan {
	/**
	 * Created once in the constructor and never replaced; every method dereferences it.
	 */
	private DongdongAccount mDongdongAccount;//跟账户相关

	/**
	 * The account callback is handed to the DongdongAccount constructor; device and device-setting
	 * listeners are added later through the register methods.
	 */
	public DongLan(final DongCallback.DongAccountCallback accountSink) {
		mDongdongAccount = new DongdongAccount(accountSink);
	}

	/***
	 * 设置DongAccountCallback侦听器
	 * 
	 * @param accountSink
	 */
	public void registerDongAccountCallbackListener(final DongCallback.DongAccountCallback accountSink) {
		mDongdongAccount.registerDongAccountCallbackListener(accountSink);
	}

	/***
	 * 设置 DongDeviceCallback侦听
	 * 
	 * @param deviceSink
	 */
	public void registerDongDeviceCallbackListener(final DongCallback.DongDeviceCallback deviceSink) {
		mDongdongAccount.registerDongDeviceCallbackListener(deviceSink);
	}

	/***
	 * 设置 DongDeviceSettingCallback侦听器
	 * 
	 * @param deviceSettingSink
	 */
	public void registerDongDeviceSettingCallbackListener(final DongCallback.DongDeviceSettingCallback deviceSettingSink) {
		mDongdongAccount.registerDongDeviceSettingCallbackListener(deviceSettingSink);
	}

	public DongdongAccount getmDongdongAccount() {
		return mDongdongAccount;
	}

	/***
	 * 从平台请求设备列表
	 * 
	 * @return
	 */
	public int requestDeviceList() {
		// Requests a fresh list from the platform, whereas getDeviceList reads the cached copy.
		return mDongdongAccount.mDongAccount.getDeviceListFromPlatform();
	}

	/***
	 * 获得缓存中的设备列表
	 * 
	 * @return
	 */
	public ArrayList<DeviceInfo> getDeviceList() {
		return mDongdongAccount.mDongAccount.getDeviceListFromCache();
	}

	/***
	 * 重启设备
	 * 
	 * @return
	 */
	public int restartDevice() {
		// Sends system command code 2 with type 0 through the device-setting object.
		return mDongdongAccount.mDongDeviceSetting.systemCommand((short) 2, 0);
	}

	/***
	 * 修改设备密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public int setPassword(final String oldPwd, final String newPwd) {
		return mDongdongAccount.mDongDeviceSetting.setPassword(oldPwd, newPwd);
	}

	/***
	 * 获得无线局域网列表
	 * 
	 * @return
	 */
	public int GetWifiList() {
		return mDongdongAccount.mDongDeviceSetting.getWifiList();
	}

	/***
	 * 设置无线局域网
	 * 
	 * @param flags
	 * @param ssid
	 * @param mac
	 * @param pwd
	 * @return
	 */
	public int SetPlatformWifi(final String flags, final String ssid, final String mac, final String pwd) {
		return mDongdongAccount.mDongDeviceSetting.setPlatformWifi(flags, ssid, mac, pwd);
	}

	/***
	 * 清除无线局域网
	 * 
	 * @param flags
	 * @param ssid
	 * @param mac
	 * @return
	 */
	public int ForgetPlatformWifi(final String flags, final String ssid, final String mac) {
		return mDongdongAccount.mDongDeviceSetting.forgetPlatformWifi(flags, ssid, mac);
	}

	/***
	 * 设置接入点 AP (设备的热点，这里是设置设备的热点)
	 */
	public int SetDeviceAP(String ssid) {
		// Always passes an empty string as the AP password, so callers supply only the SSID here.
		return mDongdongAccount.mDongDeviceSetting.setDeviceAP(ssid, "");
	}

	/***
	 * 登陆设备
	 * 
	 * @param dwDeviceID
	 * @param userName
	 * @param password
	 * @return
	 */
	public int LanExploreLogin(final int dwDeviceID, final String userName, final String password) {
		return mDongdongAccount.mDongAccount.lanExploreLogin(dwDeviceID, userName, password);
	}

	/***
	 * 开始扫描局域网设备
	 */
	public int LanStartScan() {
		// Start, stop and flush each forward directly; no scan state is kept in this class.
		return mDongdongAccount.mDongAccount.lanStartScan();
	}

	/***
	 * 结束扫描局域网设备
	 */
	public int LanStopScan() {
		return mDongdongAccount.mDongAccount.lanStopScan();
	}

	/***
	 * 刷新局域网设备
	 */
	public int LanFlush() {
		return mDongdongAccount.mDongAccount.lanFlush();
	}

}
