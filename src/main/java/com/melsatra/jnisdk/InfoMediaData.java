package com.melsatra.jnisdk;

/**
 * 媒体数据信息
 *
 */
public class InfoMediaData {
	/** 音频格式：GSM*/
	public static final int MEDIAFMT_AUDIOGSM = 0;
	/**  视频格式：H264*/
	public static final int MEDIAFMT_VIDEOH264 = 1;
	
	/**  翻转：无翻转*/
	public static final int FLIPTYPE_NONE = 0;
	/**  翻转：水平翻转*/
	public static final int FLIPTYPE_MIRRORH = 1;         
	/**  翻转：垂直翻转*/
	public static final int FLIPTYPE_MIRRORV = 16;
	/**  翻转：180度翻转*/
	public static final int FLIPTYPE_ROTATE = 17;         
		
	
	/** 设备ID  */
	public int dwID;
	/** 设备时间  */
	public int tDeviceTime;
	/** 媒体时间  */
	public int tMediaTime;	       
	/** I帧计数  */
	public int nISeq;
	/** 子帧计数  */
	public int nSubSeq;
	/** 图片翻转类型 
	 * @see #FLIPTYPE_NONE
	 * @see #FLIPTYPE_MIRRORH
	 * @see #FLIPTYPE_MIRRORV
	 * @see #FLIPTYPE_ROTATE
	 */
	public int nFlipType;
	/**  音视频格式类型,
	 * @see #MEDIAFMT_AUDIOGSM
	 * @see #MEDIAFMT_VIDEOH264
	 */
	public int nMediaFormat;
	/** 数据长度 */
	public int nRawLen;             
	/** 数据 */
	public byte[] pRawData;
	/**
	 * <p>构造InfoMediaData类</p>
	 * @param nID                                    设备ID
	 * @param nDeviceTime                                设备时间
	 * @param nMediaTime                                  媒体时间
	 * @param nISeq                                       I帧计数
	 * @param nSubSeq                                      子帧计数
	 * @param nFlipType                               图片翻转类型
	 * @param nMediaFormat                       音视频格式类型
	 * @param nRawLen                                        数据长度
	 * @param pRawData                                          数据
	 */
	public InfoMediaData(int nID,int nDeviceTime,int nMediaTime,int nISeq,int nSubSeq,int nFlipType,int nMediaFormat,int nRawLen,byte[] pRawData){	
		// All values are stored as given; nothing here checks nRawLen against pRawData.length.
		this.dwID         = nID;
		this.tDeviceTime  = nDeviceTime;
		this.tMediaTime   = nMediaTime;
		this.nISeq        = nISeq;
		this.nSubSeq      = nSubSeq;
		this.nFlipType    = nFlipType;
		this.nMediaFormat = nMediaFormat;
		this.nRawLen      = nRawLen;
		// The data array is stored by reference, not copied, so changes by the producer show
		// through here.
		this.pRawData     = pRawData;
	}
}
