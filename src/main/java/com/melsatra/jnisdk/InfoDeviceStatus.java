package com.melsatra.jnisdk;

/**
 * 设备状态信息
 *
 */
public class InfoDeviceStatus {
	/**  设备ID   */
	public int dwDeviceID;
	/**  设备在线状态   */
	public int dwStatus;      
	
	/**
	 * <p>构造InfoDeviceStatus类</p>
	 * @param deviceID                                        设备ID
	 * @param status                                          设备状态
	 */
	public InfoDeviceStatus(int deviceID, int status){		 
		// Plain holder for a device ID and its status code; nothing is validated.
		this.dwDeviceID = deviceID;
		this.dwStatus =status;
	}
	
}
