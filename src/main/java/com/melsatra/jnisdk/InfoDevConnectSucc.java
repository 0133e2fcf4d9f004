package com.melsatra.jnisdk;

/**
 * 设备连接成功信息
 *
 */
public class InfoDevConnectSucc {
	/** 协议类型：udp*/
	public static final int PROTOCOL_TYPE_UDP = 0;
	/** 协议类型：tcp*/
	public static final int PROTOCOL_TYPE_TCP = 1;
	
	/** 连接方式：直接(主动)*/
	public static final int CONNECT_TYPE_DIRECT_INITIATIVELY = 0;
	/** 连接方式：直接(被动)*/
	public static final int CONNECT_TYPE_DIRECT_PASSIVELY = 1;
	/** 连接方式：转发*/
	public static final int CONNECT_TYPE_RELAY = 2;
	
	/**  设备ID   */
	public int dwDeviceID;
	/**  设备IP  */
	public int dwIP;  
	/**  设备端口  */
	public int wPort;
	/**   协议类型
	 * @see #PROTOCOL_TYPE_UDP
	 * @see #PROTOCOL_TYPE_TCP
	 */
	public int nProType;
	/**   连接方式
	 * @see #CONNECT_TYPE_DIRECT_INITIATIVELY
	 * @see #CONNECT_TYPE_DIRECT_PASSIVELY
	 * @see #CONNECT_TYPE_RELAY
	 */
	public int nConType; 
	/**
	 * <p>构造InfoDevConnectSucc对象</p>
	 * @param nDeviceID                                  设备ID
	 * @param nIP                                        设备IP
	 * @param nPort                                        设备端口
	 * @param nProType                                        协议类型
	 * @param nConType                                        连接方式
	 */
	public InfoDevConnectSucc(int nDeviceID,int nIP,int nPort,int nProType,int nConType){
		// dwIP is an int holding the address. The byte order is whatever the native code supplies,
		// and it is not converted here.
		this.dwDeviceID = nDeviceID;
		this.dwIP       = nIP;
		// wPort is kept in an int, so port values up to 65535 fit without sign issues.
		this.wPort      = nPort;
		this.nProType   = nProType;
		this.nConType   = nConType;
	}
}
