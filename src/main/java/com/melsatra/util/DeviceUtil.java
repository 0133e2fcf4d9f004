/*
 * Forwards serial-number lookups of device type and device ID to the matching static methods of
 * DongSDK.
 */
package com.melsatra.util;

import com.melsatra.dongsdk.DongSDK;

/**
 * 设备工具类
 */
public class DeviceUtil {
	
	public static int getDeviceTypeBySN(String deviceSN) {
		return DongSDK.getDeviceTypeBySN(deviceSN);
	}
	
	public static int getDeviceIDBySN(String deviceSN) {
		return DongSDK.getDeviceIDBySN(deviceSN);
	}

}
