package com.melsatra.jnisdk;

import java.io.Serializable;

/** 
 * InfoDownloadUrl <br/> 
 * 功能 文件下载信息类
 */
public class InfoDownloadUrl implements Serializable {
	/**
	 * Fixed serialVersionUID for serialized compatibility of this class.
	 */
	private static final long serialVersionUID = -3901008564589523121L;
	public static final int  REC_REASON_UNKNOWN=0x00; // 未知事件
    public static final int  REC_REASON_UNLOCK_MOB=0x01; // 手机开锁
    public static final int  REC_REASON_UNLOCK_CARD=0x02; // 刷卡开锁
    public static final int  REC_REASON_UNLOCK_WIFI=0x03; // 手机WIFI开锁
    
    public static final int RecReason_Unlock_TmpPwd = 0x04; // 临时密码开锁
    public static final int RecReason_Unlock_Pwd = 0x05; // 房主密码开锁
    
    public static final int RecReason_Call_ing  = 0x0a;
    
	/**
	 * The file type codes are not contiguous: 1 is jpg, 11 is mp4, 12 is avi.
	 */
	public static final int FileType_jpg=1;     /**<  jpg图片 */
	public static final int FileType_mp4=11;/**<  mp4视频*/
	public static final int FileType_avi=12;/**<  avi视频*/
	/**  设备名称    */
	public String   deviceName;  
	/**  房间号    */
	public String roomValue;
	/**  文件大小  */
	public int     nSize;  
	/**  文件录像原因  
	 * @see #REC_REASON_UNKNOWN
	 * @see #REC_REASON_UNLOCK_MOB
	 * @see #REC_REASON_UNLOCK_CARD
	 * @see #REC_REASON_UNLOCK_WIFI
	 */
	public int     nRecReason; 
	/**  文件类型    
	 * @see #FileType_jpg
	 * @see #FileType_mp4
	 * @see #FileType_avi
	 */
	public int     nFileType;         
	/**  时间戳 */
	public String timeStamp; 
	/**  下载链接 */
	public String url;  
	public InfoDownloadUrl(String strDeviceName,String roomvalue, int size,int nRecReason,int  nFileType,String strTimeStamp, String strUrl) {
		this.deviceName = strDeviceName;
		this.roomValue = roomvalue;
		this.nSize = size;
		this.nRecReason = nRecReason;
		this.nFileType = nFileType;
		this.timeStamp = strTimeStamp;
		this.url = strUrl;
	}
	
	@Override
	public String toString() {
		// nSize, nRecReason and timeStamp are left out of this output.
		return "(deviceName:"+deviceName+",roomValue:"+roomValue+",url:"+url+",nFileType:"+nFileType+")";
	}
}
