package com.melsatra.jnisdk;

/**
 * 用户信息类
 *
 */
public class InfoUser {
		
	/**
	 * 用户ID
	 */
	public int        userID;  
	/**
	 * 用户名
	 */
	public String        userName;  
	/**
	 * 密码
	 */
	public byte[]     pwd;
	/**
	 * 设备提供的URL下载链接
	 */
	public String    urlPath;     
	
	/**
	 * <p>构造InfoUser类</p>
	 * @param userID                                        用户ID
	 * @param userName                                      用户名
	 * @param pwd                                           密码
	 * @param UrlPath                                       设备提供的URL下载链接
	 */
	public InfoUser(int userID,String userName,byte[] pwd,String UrlPath ) {
		this.userID   = userID;
		this.userName = userName;
		this.pwd      = pwd;
		// pwd is stored by reference, not copied.
		this.urlPath  = UrlPath;
	}
	
	@Override
	public String toString() {
		// The password is left out of this string, so logging an InfoUser does not print it.
		return "(dwUserID:"+userID+",UserName:"+userName+",Url:"+urlPath+")";
	}

}
