package com.melsatra.jnisdk;

import java.util.ArrayList;

/**
 * 设备连接信息
 *
 */
public class InfoDeviceConnect {
	/** 无网络*/
	public static final int NETWORK_TYPE_NONE = 0;
	/** 有外网IP*/
	public static final int NETWORK_TYPE_HAS_PUBLIC_IP = 1; 
	/** 无外网IP，但有UDP通道 */
	public static final int NETWORK_TYPE_UDP_AVAILABLE = 2;
	/** 有外网IP，有UDP通道*/
	public static final int NETWORK_TYPE_BOTH = 3;             
	
	/**  设备ID   */
	public int		dwDeviceID;      
	/**  公网IP   */
	public int      dwPublicIP;        
	
	/**  公网TCP端口   */
	public int      wPublicPortTCP;  
	/**  公网UDP端口   */
	public int      wPublicPortUDP;   
	/**  本地UDP端口   */
	public int      wLocalPortUDP;  
	/**  局域网IP 列表   */
	public ArrayList<Integer> localIPs;
	/**  设备支持的网络类型 
	 * @see #NETWORK_TYPE_NONE
	 * @see #NETWORK_TYPE_HAS_PUBLIC_IP
	 * @see #NETWORK_TYPE_UDP_AVAILABLE
	 * @see #NETWORK_TYPE_BOTH
	 */
	public int      wNetworkType;
	/**  设备登录名   */
	public String   strUserName;       
	/**  设备登录密码   */
	public byte[]   strPassword; 
	/**
	 * <p>构造InfoDeviceConnect对象</p>
	 * @param nDeviceID                                     设备ID
	 * @param nPublicIP                                     公网IP
	 * @param wPublicPortTCP                                公网TCP端口
	 * @param wPublicPortUDP                                公网UDP端口
	 * @param wLocalPortUDP                                 本地UDP端口
	 * @param nLocalIPs                                     局域网IP 列表
	 * @param wNetworkType                                  设备支持的网络类型
	 * @param username                                      用户名
	 * @param pwd                                           密码
	 */
	public InfoDeviceConnect(int nDeviceID, int nPublicIP,int wPublicPortTCP,int wPublicPortUDP,int wLocalPortUDP, ArrayList<Integer> nLocalIPs,int  wNetworkType, String username, byte[] pwd) {
		// All fields are stored as given; localIPs and strPassword are kept by reference.
		this.dwDeviceID = nDeviceID;
		// dwPublicIP holds the address as an int, not as text; the byte order comes from the
		// caller.
		this.dwPublicIP =nPublicIP;
		this.wPublicPortTCP =  wPublicPortTCP;    
		this.wPublicPortUDP = wPublicPortUDP;
		this.wLocalPortUDP=wLocalPortUDP;
		this.localIPs = nLocalIPs;
		// wNetworkType is expected to be one of the NETWORK_TYPE constants. Per their docs, value
		// 3 (BOTH) means both a public IP and a UDP channel.
		this.wNetworkType=wNetworkType;
		this.strUserName=username;
		this.strPassword=pwd;
	}	
	
	
}
