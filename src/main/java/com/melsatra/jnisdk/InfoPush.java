package com.melsatra.jnisdk;

/**
 * 推送信息类
 *
 */
public class InfoPush {
	/** 删除推送消息*/
	public static final int PUSHTYPE_DEL =0;
	/**强制添加推送消息*/
	public static final int PUSHTYPE_FORCE_ADD =1;
	/**保持*/
	public static final int PUSHTYPE_KEEP =2;
	/**尝试添加推送消息*/
	public static final int PUSHTYPE_TRY_ADD =3;
	/**推送类型：IOS*/
	public static final int PUSH_TYPE_IOS = 1;
	/**推送类型：ANDROID_BAIDU*/
	public static final int PUSH_TYPE_ANDROID_BAIDU = 2;
	/**推送类型：IOS_GT*/
	public static final int PUSH_TYPE_IOS_GT = 3;
	/**推送类型：ANDROID_GT*/
	public static final int PUSH_TYPE_ANDROID_GT = 4;
	/**推送类型：IOS_BAIDU*/
	public static final int PUSH_TYPE_IOS_BAIDU = 5;
	/**推送类型：IOS_JIGUANG*/
	public static final int PUSH_TYPE_IOS_JIGUANG = 6;
	/**推送类型：ANDROID_JIGUANG*/
	public static final int PUSH_TYPE_ANDROID_JIGUANG = 7;
	/**推送类型：ANDROID_XIAOMI*/
	public static final int PUSH_TYPE_ANDROID_XIAOMI = 8;
	/**推送类型：ANDROID_HUAWEI*/
	public static final int PUSH_TYPE_ANDROID_HUAWEI = 9;
	/**推送类型：ANDROID_MEIZU*/
	public static final int PUSH_TYPE_ANDROID_MEIZU = 10;
	/** 简体中文*/
	public static final int LANGUAGETYPE_SIMPLIFIEDCHINESE = 0;
	/** 繁体中文*/
	public static final int LANGUAGETYPE_TRADITIONALCHINESE = 1;
	/** 英文*/
	public static final int LANGUAGETYPE_ENGLISH = 2;
	/**
	 * 用户ID
	 */
	public int dwUserID;
	/**
	 * 推送类型
	 * @see #PUSH_TYPE_IOS
     * @see #PUSH_TYPE_ANDROID_BAIDU
	 * @see #PUSH_TYPE_IOS_GT
	 * @see #PUSH_TYPE_ANDROID_GT
	 * @see #PUSH_TYPE_IOS_BAIDU
	 * @see #PUSH_TYPE_IOS_JIGUANG
	 * @see #PUSH_TYPE_ANDROID_JIGUANG
	 * @see #PUSH_TYPE_ANDROID_XIAOMI
	 * @see #PUSH_TYPE_ANDROID_HUAWEI
	 * @see #PUSH_TYPE_ANDROID_MEIZU
	 */
	public int pushOS;
	/**
	 * 语言
	 * @see #LANGUAGETYPE_SIMPLIFIEDCHINESE
	 * @see #LANGUAGETYPE_TRADITIONALCHINESE
	 * @see #LANGUAGETYPE_ENGLISH
	 */
	public int language;
	/**
	 * 推送token
	 */
	public String     token;
	
	/**
	 * Leaves every field at its default: 0 for dwUserID, pushOS and language, and null for token.
	 */
	public InfoPush(){
		
	}
	/**
	 * <p>构造InfoPush类</p>
	 * @param nUserID                                        用户ID
	 * @param nPushOS                                        推送类型
	 * @param nLanguage                                      语言
	 * @param strToken                                       推送token
	 */
	public InfoPush( int nUserID,int nPushOS,int nLanguage, String strToken) {
		this.dwUserID = nUserID;
		this.pushOS = nPushOS;
		// Per IMobUser, login and setPushInfo send PushInfo.getLanguageType() instead of this
		// language field.
		this.language = nLanguage;
		this.token = strToken;
	}
	
	
	@Override
	public String toString() {
		// The push token is included in this string, and IMobUser.setPushInfo logs it.
		return "(pushOS:"+pushOS+",token:"+token+")";
	}

}
