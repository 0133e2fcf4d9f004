package com.melsatra.jnisdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *设备信息
 
 */
public class InfoDevice implements Serializable {
	
	/**
	 * This fixed value keeps serialized InfoDevice instances compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	
	/**  设备ID   */
	public int        dwDeviceID;        
	/**
	 * tid is stored exactly as given by the caller.
	 */
	public int        tid;   
	/**  父设备ID，普通设备为0，联动设备为联动主机ID */
	public int        dwParentID; 
	/**  设备在线状态  */
	public int        dwStatus;
	/** 是否在线 */
	public boolean    isOnline;
	/**  设备别名 ，显示设备在手机端的名字用，可由用户修改的  */
	public String     deviceName; 
	/**  设备的唯一标识符，用户无法修改   */
	public String     deviceSerialNO;  
	/**  设备的密码   */
	public byte[]     devicePwd;
	/**  AP SSID (普通设备为空)  */
	public String     apSSID; //AP SSID
	/**   设备通用属性 */
	public String     statusMsg;
	/**   设备本地分组类型（普通设备为0，联动设备为1） */
	public int        dwGroupType;
	/**   报警类型    */
	public int        dwAlarmType; 
	/**   设备主类型    */
	public short      wDeviceMainType; 
	/**   设备子类型    */
	public short      wDeviceSubType;   
	/**   设备容量    */
	public int        dwCapacity;
	/** 室内对讲设备门口机列表 */
	public List<String> mRoomList;
	
	/**
	 * <p>构造InfoDevice类</p>
	 * @param nDeviceID                                     设备ID
	 */
	public InfoDevice(int nDeviceID){
		// Only the ID is set here; the strings, devicePwd and mRoomList stay null, and the numeric
		// fields stay 0.
		this.dwDeviceID = nDeviceID;
	}
	
	/**
	 * <p>构造InfoDevice类</p>
	 * @param deviceID                                      设备ID
	 * @param tID                                           tid
	 * @param parentID                                      父设备ID
	 * @param status                                        设备在线状态
	 * @param isOnline                                      是否在线
	 * @param deviceName                                    设备别名
	 * @param deviceSerialNO                                设备的唯一标识符
	 * @param devicePwd                                     设备密码
	 * @param apSSID                                        普通设备为空
	 * @param groupType                                     设备本地分组类型（普通设备为0，联动设备为1）
	 * @param alarmType                                     报警类型
	 * @param deviceTypeMain                                设备主类型
	 * @param deviceTypeSub                                 设备子类型
	 * @param capacity                                      设备容量
	 * @param statusMsg                                     设备通用属性
	 * @param roomList                                      室内对讲设备门口机列表
	 */
	public InfoDevice(int deviceID,int tID,int parentID,int status,boolean isOnline,String deviceName,String deviceSerialNO,byte[] devicePwd,String apSSID,int groupType,int alarmType,
			          short deviceTypeMain,short deviceTypeSub,int capacity,String statusMsg,ArrayList<String> roomList) { 
		this.dwDeviceID = deviceID;
		this.tid = tID;
		this.dwParentID = parentID;
		this.dwStatus = status;
		this.isOnline = isOnline;
		this.deviceName = deviceName;
		this.deviceSerialNO = deviceSerialNO;
		// The password array is stored by reference, not copied.
		this.devicePwd = devicePwd;
		this.apSSID = apSSID;
		this.statusMsg = statusMsg;
		this.dwGroupType = groupType;
		this.dwAlarmType = alarmType;
		this.wDeviceMainType = deviceTypeMain;
		this.wDeviceSubType = deviceTypeSub;
		this.dwCapacity = capacity;
		// The list is stored by reference. The field is declared as List, but this constructor
		// accepts only ArrayList.
		this.mRoomList = roomList;
	}
	
	/**
	 * 
	 * 设备类型的字典
	 */
	public static enum DeviceType {
		SERVER,
		SERVER_SD,
		SERVER_NAS,
		SERVER_NETWORK,
		SERVER_NVR,
		LOCAL,
		LOCAL_SD,
		LOCAL_NAS,
		LOCAL_NVR,
		LOCAL_NETWORK,
		DIRECT,
		DIRECT_SD,
		DIRECT_NAS,
		DIRECT_NVR,
		DIRECT_NETWORK
	}
	
	/**
	 * The ordinals 0 and 1 match the dwGroupType values documented on the field: 0 for normal
	 * devices, 1 for linked devices.
	 */
	public static enum GroupType_e{
		GroupType_Normal,
		GroupType_Link,
	}
	public static enum DeviceTypeMain_e{
		DeviceTypeMain_GM8126,
		DeviceTypeMain_AK3918,
	}
	public static enum DeviceTypeSub_e{
		DeviceTypeSub_Alarm,
		DeviceTypeSub_Link,
		DeviceTypeSub_IPC,
	}
	/**
	 * If these ordinals are compared with dwAlarmType, reordering or inserting constants would
	 * shift every later value.
	 */
	public static enum AlarmType_e{
		AlarmType_NONE,/**< 无报警*/
		AlarmType_DI1,/**< 布防区1*/
		AlarmType_DI2,/**< 布防区2*/
		AlarmType_DI3,/**< 布防区3*/
		AlarmType_BTNE,/**< 紧急按钮*/
		AlarmType_BTNB,/**< 求助按钮*/
		AlarmType_ONLINE,/**< 上线*/
		AlarmType_OFFLINE,/**< 离线报警*/
		
		AlarmType_CALL,/**<  呼叫*/
		AlarmType_BODY,/**<  人体感应*/
	}
}
