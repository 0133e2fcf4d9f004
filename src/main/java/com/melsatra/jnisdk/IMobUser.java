/*
 * Wraps one native user object, known by the int in mHandle, so Java code can log in, manage
 * platform devices, run LAN discovery and fetch download lists through it. The constructor creates
 * the native object. Each public request passes mHandle and its arguments to the matching native
 * method and returns that method's int unchanged. destroy releases the native object once and
 * zeroes the handle, and finalize calls destroy as a fallback. The class also implements
 * IMobUserSink, and each callback forwards to the sink given to the constructor or to setSink.
 */
package com.melsatra.jnisdk;

import com.melsatra.dongsdk.PushInfo;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

/** 
 * 类名: IMobUser <br/> 
 */
public class IMobUser  implements MobClientSink.IMobUserSink{
	

	/**
	 * Native object id from nativeCreateUser, or 0 once released. It is package-visible because
	 * IMobView reads it to build its native view on this user's handle.
	 */
	int mHandle = 0;
	/**
	 * Receiver of every forwarded callback. It may be null, in which case each callback returns -1
	 * instead of forwarding.
	 */
	private MobClientSink.IMobUserSink mNativeSink;	
	/**
	 * One cache wrapper for the life of this object. getListCache updates its handle on each call
	 * instead of building a new one.
	 */
	private IMobListCache mListCache= new IMobListCache();

	
	/**
	 * 
     * <p>构造函数</p>    
	 * @param NativeSink
	 */
	public IMobUser(MobClientSink.IMobUserSink NativeSink) {
		mNativeSink=NativeSink;
		// The native object is created once per instance, and every later request reuses this
		// handle.
		mHandle=nativeCreateUser();
		LogUtils.i("IMobUser.clazz--->>>construct mHandle:"+mHandle);
	}
	
	/**
	 * 
     * <p>设置回调</p>    
	 * @param NativeSink
	 */
	public void setSink(MobClientSink.IMobUserSink NativeSink) {
		// Callbacks forwarded after this call go to the new sink. Passing null makes every
		// callback return -1.
		mNativeSink=NativeSink;
	}
	
	@Override
	protected void finalize() { //释放native的对象		
		 // super.finalize runs first, and any Throwable from it is only printed, so destroy below
		 // still runs.
		 try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		 this.destroy();
	}
	
	/**
	 * 
     * <p>释放native的对象</p>    
	 */
	public void destroy(){
		// The zero check makes release happen at most once, so a second destroy, or finalize after
		// an explicit destroy, does not free the native object again.
		if(0 != mHandle){
			nativeDestroyUser(mHandle);
			// Once zeroed, later requests on this wrapper pass 0 as the handle to the native
			// methods.
			mHandle = 0;
		}
	}
	
	/**
	 * 
     * <p>重新从平台取设备列表</p>    
	 * @return
	 */
	public int getDeviceListFromPlatform() {
		// Only the native int is returned here. No list comes back from this method itself.
		return nativeGetList(mHandle);
	}
	
	/**
	 * 
     * <p>获取UserCache对象</p>    
	 * @return
	 */
	public IMobListCache getListCache() {
		// Each call fetches the current cache handle from native code and writes it into the
		// shared mListCache. References returned by earlier calls are the same object, so they see
		// the new handle too.
		mListCache.setHandle(nativeGetListCache(mHandle));
		return mListCache;
	}
	
	/**
	 *
     * <p>用户登录</p>    
	 * @param ip
	 * @param port
	 * @param userName
	 * @param password
	 * @param loginType
	 * @param pushInfo
	 * @return
	 */
	public int login(String ip, int port, String userName,
			String password,int loginType, InfoPush pushInfo) {
		// Every push field is read from pushInfo, so a null pushInfo throws NullPointerException
		// before the native call. The language argument comes from PushInfo.getLanguageType(), not
		// from pushInfo.language.
		return nativeLogin(mHandle,ip, port, userName, password, loginType,
				pushInfo.dwUserID,pushInfo.pushOS,PushInfo.getLanguageType(),pushInfo.token);
	}
	
	/**
	 * 
     * <p>更新当前用户登录平台的推送信息</p>    
	 * @param nType
	 * @param pushInfo
	 * @return
	 */
	public int setPushInfo(int nType, InfoPush pushInfo) {
		LogUtils.e("IMobUser.clazz--->>>setPushInfo nType:"+nType+",push:"+pushInfo);
		// As in login, pushInfo must be non-null, and the language is taken from
		// PushInfo.getLanguageType() rather than from the InfoPush object.
		return nativeSetPushInfo(mHandle, nType,
				pushInfo.dwUserID,pushInfo.pushOS,PushInfo.getLanguageType(),pushInfo.token);
	}
	
	
	/**
	 * 
     * <p>添加设备</p>    
	 * @param devName
	 * @param srcCode
	 * @param room
	 * @return
	 */
	public int addDevice(String devName, String srcCode, String room) {
		return nativeAddDevice(mHandle,devName, srcCode, room);
	}

	/**
	 * 
     * <p>修改设备名称</p>    
	 * @param deviceID
	 * @param DeviceName
	 * @return
	 */
	public int setDeviceName(int deviceID,String DeviceName) {
		return nativeSetDeviceName( mHandle, deviceID, DeviceName);
	}

	
	/**
	 * 
     * <p>获取添加设备用户信息</p>    
	 * @param deviceID
	 * @return
	 */
	public int getDeviceUserInfo(int deviceID) {
		return nativeGetDeviceUserInfo(mHandle, deviceID);
	}

	/**
	 * 
     * <p>平台增加设备的新用户</p>    
	 * @param MobileToken
	 * @param deviceID
	 * @return
	 */
	public int addDeviceUser(String MobileToken,int deviceID) {
		return nativeAddDeviceUser(mHandle, MobileToken,deviceID);
	}

	
	/**
	 * 
     * <p>删除平台设备</p>    
	 * @param userId
	 * @param deviceID
	 * @return
	 */
	public int delDevice(int userId, int deviceID) {
		return nativeDelDevice(mHandle, userId,deviceID);
	}
	
	/**
	 * 
     * <p>设备透传接口</p>    
	 * @param deviceID
	 * @param data
	 * @return
	 */
	public int sdkTunnel(int deviceID, byte[] data) {
		return nativeSdkTunnel(mHandle, deviceID, data);
	}

	/**
	 * 
     * <p>获取设备的文件下载列表</p>    
	 * @param deviceID
	 * @return
	 */
	public int getDownloadUrls(int deviceID) {
		return nativeGetDownloadUrls(mHandle, deviceID);
	}

	/**
	 * 
     * <p>按起始序号和数量获取设备的文件下载列表</p>    
	 * @param deviceID
	 * @param startIndex
	 * @param getCount
	 * @return
	 */
	public int getDownloadUrlsWithParams(int deviceID, int startIndex, int getCount) {
		// startIndex and getCount reach native code as given, with no range or sign check on the
		// Java side.
		return nativeGetDownloadUrlsWithParams(mHandle, deviceID, startIndex, getCount);
	}

	/**
	 * 
     * <p>局域网设备登录</p>    
	 * @param deviceID
	 * @param userName
	 * @param password
	 * @return
	 */
	public int lanExploreLogin(int deviceID, String userName,String password) {
		return nativeLanExploreLogin(mHandle, deviceID, userName,password);
	}
	/**
	 * 
     * <p>启动局域网搜索</p>    
	 * @return
	 */
	public int lanExploreStart() {
		// start, flush and stop are separate native calls on the same handle. Java enforces no
		// order between them.
		return nativeLanExploreStart(mHandle);
	}

	/**
	 * 
     * <p>停止局域网搜索</p>    
	 * @return
	 */
	public int lanExploreStop() {
		return nativeLanExploreStop(mHandle);
	}

	/**
	 * 
     * <p>手动刷新局域网搜索</p>    
	 * @return
	 */
	public int lanExploreFlush() {
		return nativeLanExploreFlush(mHandle);
	}

	/**
	 * 
     * <p>添加设备并绑定平台</p>    
	 * @param devName
	 * @param deviceID
	 * @param room
	 * @return
	 */
	public int addDeviceUser2(String devName,int deviceID, String room){
		return nativeAddDeviceUser2( mHandle, devName, deviceID,  room);
	}
	
	
	/**
	 * 
     * <p>门口机绑定室内机</p>    
	 * @param nCount
	 * @param Data
	 * @return
	 */
	public int indoorBindDevice(int nCount, String Data){
		// nCount and Data are forwarded unchanged. Nothing here checks that Data matches nCount.
		return nativeIndoorBindDevice(mHandle, nCount, Data);
	}

	/**
	 * 
     * <p>直连登录</p>    
	 * @param ip
	 * @param port
	 * @return
	 */
	public int directLogin(String ip, int port) {
		return nativeDirectLogin(mHandle, ip, port);
	}
	
	/**
	 * Every native method except nativeCreateUser takes the user handle as its first argument, and
	 * each returns an int.
	 */
	private native int nativeCreateUser();
	private native int nativeDestroyUser(int handle);
	private native int nativeGetList(int handle);
	private native int nativeGetListCache(int handle);
	private native int nativeLogin(int handle, String ip, int port, String userName, String password, int nType, int nUserID, int nPushOS, int nLangID, String token);
    private native int nativeSetPushInfo(int handle,int nType, int nUserID, int nPushOS, int nLangID, String token);
    private native int nativeAddDevice(int handle, String devName, String srcCode, String room);
    private native int nativeSdkTunnel(int handle, int devID, byte[] data);
    private native int nativeGetDownloadUrls(int handle, int devID);
    private native int nativeLanExploreLogin(int handle, int devID, String userName, String passwd);
    private native int nativeLanExploreStart(int handle);
    private native int nativeLanExploreStop(int handle);
    private native int nativeLanExploreFlush(int handle);
    private native int nativeSetDeviceName(int handle,int deviceID,String DeviceName);
	private native int nativeGetDeviceUserInfo(int handle,int devID);
	private native int nativeAddDeviceUser(int handle,String MobileToken,int devID);
	private native int nativeDelDevice(int handle, int userID, int devID);
	private native int nativeAddDeviceUser2(int handle,String devName,int devID,String room);
	private native int nativeGetDownloadUrlsWithParams(int handle,int devID,int startIndex,int getCount);
	private native int nativeIndoorBindDevice(int handle,int nCount, String Data);
	private native int nativeDirectLogin(int handle, String ip, int port);

	/**
	 * Each callback override below follows one pattern: with no sink set it returns -1, otherwise
	 * it passes its arguments unchanged to the sink and returns the sink's value.
	 */
	@Override
	public int onConnect(IMobUser objMobUser) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onConnect(objMobUser);
	}

	@Override
	public int onAuthenticate(IMobUser objMobUser, InfoUser tInfoUser) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onAuthenticate(objMobUser, tInfoUser);
	}

	@Override
	public int onNewListInfo(IMobUser objMobUser) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onNewListInfo(objMobUser);
	}

	@Override
	public int onAlarm(IMobUser objMobUser,
			ArrayList<InfoDevice> vctDevice) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onAlarm(objMobUser, vctDevice);
	}

	@Override
	public int onStopAlarm(IMobUser objMobUser,
			ArrayList<InfoDevice> vctDevice) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onStopAlarm(objMobUser, vctDevice);
	}

	@Override
	public int onDeviceList(IMobUser objMobUser,
			ArrayList<InfoDevice> vctDevice) {
		// The log runs before the null check, so this line is written even when the callback is
		// dropped with -1.
		LogUtils.i("IMobUser.clazz--->>>onDeviceList mNativeSink:"+mNativeSink+",list:"+vctDevice);
		if(null==mNativeSink) return -1;
		return mNativeSink.onDeviceList(objMobUser, vctDevice);
	}

	@Override
	public int onGroupList(IMobUser objMobUser,
			ArrayList<InfoGroup> vctGroup) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onGroupList(objMobUser, vctGroup);
	}

	@Override
	public int onDeviceStatusList(IMobUser objMobUser,
			ArrayList<InfoDeviceStatus> vctDeviceStatus) {
		LogUtils.i("IMobUser.clazz--->>>onDeviceStatusList mNativeSink:"+mNativeSink+",list:"+vctDeviceStatus);
		if(null==mNativeSink) return -1;
		return mNativeSink.onDeviceStatusList(objMobUser, vctDeviceStatus);
	}

	@Override
	public int onAddDevice(IMobUser objMobUser, int nReason,
			String username) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onAddDevice(objMobUser, nReason,username);
	}

	@Override
	public int onSdkTunnel(IMobUser objMobUser, int nDevID,
			byte[] data) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onSdkTunnel(objMobUser, nDevID,data);
	}

	@Override
	public int onDelDevice(IMobUser objMobUser,int nReason) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onDelDevice(objMobUser,nReason);
	}


	@Override
	public int onSetDeviceName(IMobUser objMobUser, int nReason) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onSetDeviceName(objMobUser,nReason);
	}

	@Override
	public int onGetDeviceUserInfo(IMobUser objMobUser,
			ArrayList<InfoUser> vctInfoUser) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onGetDeviceUserInfo(objMobUser,vctInfoUser);
	}

	@Override
	public int onAddDeviceUser(IMobUser objMobUser, int nReason,
			int userId) {
		
		if(null==mNativeSink) return -1;
		return mNativeSink.onAddDeviceUser(objMobUser,nReason,userId);
	}

	@Override
	public int onAddDeviceUser2(IMobUser objMobUser, int nReason) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onAddDeviceUser2(objMobUser,nReason);
	}

	@Override
	public int onSetPushInfo(IMobUser objMobUser) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onSetPushInfo(objMobUser);
	}

	@Override
	public int onLoginOtherPlace(IMobUser objMobUser, int nDeviceType,
			String tTime) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onLoginOtherPlace(objMobUser,nDeviceType,tTime);
	}

	@Override
	public int onGetDownloadUrls(IMobUser objMobUser, int nDevID,
			ArrayList<InfoDownloadUrl> vctDownloadUrl) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onGetDownloadUrls(objMobUser,nDevID,vctDownloadUrl);
	}

	@Override
	public int onUserError(IMobUser objMobUser, int ErrCode) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onUserError(objMobUser, ErrCode);
	}

	@Override
	public int onTunnelUnlock(IMobUser objMobUser, int dwResult) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onTunnelUnlock(objMobUser, dwResult);
	}

	@Override
	public int onIndoorBindDevice(IMobUser objMobUser, int dwResult) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onIndoorBindDevice(objMobUser, dwResult);
	}

}
