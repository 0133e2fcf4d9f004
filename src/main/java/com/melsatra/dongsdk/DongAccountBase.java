/*
 * Bridges an account object, IMobUser, to the app's DongAccountCallback. Outgoing requests such as
 * login, device add, delete and rename, tunnel data, download URLs and LAN explore go straight to
 * IMobUser and return its int result. IMobUser calls back into this class through
 * MobClientSink.IMobUserSink. Each callback that forwards an event packs its arguments into a
 * Message (what code, arg1, arg2, obj) and posts it to a static Handler on the main looper, so the
 * sink always runs on the main thread. The sink, the handler and the device lists are static and
 * shared by every instance, so the latest constructor or setSink call decides who receives events.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.MobClientSink;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

class DongAccountBase implements MobClientSink.IMobUserSink {
	/**
	 * handleMessage switches on these codes. Each must stay distinct and must match between the
	 * callback that posts it and the case that handles it.
	 */
	private static final int CONNECT_WHAT = 0;
	private static final int AUTHENTICATE_WHAT = 1;
	private static final int NEW_LIST_INFO_WHAT = 2;
	private static final int ALARM_WHAT = 3;
	private static final int STOP_ALARM_WHAT = 4;
	private static final int ADD_DEVICE_WHAT = 5;
	private static final int DEL_DEVICE_WHAT = 6;
	private static final int SET_DEVICE_NAME_WHAT = 7;
	private static final int GET_DEVICE_USER_INFO_WHAT = 8;
	private static final int ADD_DEVICE_USER_WHAT = 9;
	private static final int ADD_DEVICE_USER2_WHAT = 10;
	private static final int LOGIN_OTHER_PLACE_WHAT = 11;
	private static final int SDK_TUNNEL_WHAT = 12;
	private static final int GET_DOWNLOAD_URLS_WHAT = 13;
	private static final int USER_ERROR_WHAT = 14;
	private static final int TUNNEL_UNLOCK_WHAT = 15;
	private static final int INDOOR_BIND_DEVICE_WHAT = 16;

	/**
	 * Because this is static, a new instance or a setSink call replaces the receiver for all
	 * instances. It is checked both when a message is posted and when it is handled, since it can
	 * change in between.
	 */
	private static DongCallback.DongAccountCallback mSink;
	/**
	 * These are reused buffers. Each event clears and refills the same list object before handing
	 * it to the sink, so a sink that keeps the reference will see it overwritten by the next
	 * event.
	 */
	private static ArrayList<DeviceInfo> mAlarmDeviceList = new ArrayList<>();
	private static ArrayList<DeviceInfo> mStopAlarmDeviceList = new ArrayList<>();
	private static ArrayList<DeviceInfo> mCacheDeviceList = new ArrayList<>();
	IMobUser mIMobUser;

	DongAccountBase(DongCallback.DongAccountCallback sink)
	{
		mSink = sink;
		// Passing this as the IMobUser sink is how the on... callbacks below get called.
		mIMobUser = new IMobUser(this);
	}

	void setSink(DongCallback.DongAccountCallback sink)
	{
		mSink = sink;
		// Besides replacing the app-facing sink, this re-registers this instance as the IMobUser
		// sink.
		mIMobUser.setSink(this);
	}

	@Override
	protected void finalize() { // 析构函数，对象销毁时自动回收
		try {
			super.finalize();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		destroy();
	}

	public void destroy() {
		mIMobUser.destroy();
	}
	
	/**
	 * Always returns 0, whatever the platform request returns.
	 */
	int getDeviceListFromPlatform() {
		mIMobUser.getDeviceListFromPlatform();
		getListCache();
		return 0;
	}


	/**
	 * Rebuilds the shared static list on each call. Every cached InfoDevice (type LIST_TYPE_ALL,
	 * arguments 0 and false) is wrapped in a new DeviceInfo. The returned list is the same static
	 * object each time, so a later call rewrites a list the caller may still be holding.
	 */
	ArrayList<DeviceInfo> getDeviceListFromCache() {
		mCacheDeviceList.clear();
		ArrayList<InfoDevice> cacheList = getListCache().getDeviceListFromCache(IMobListCache.LIST_TYPE_ALL, 0, false);
		for (InfoDevice infoDevice : cacheList) {
			mCacheDeviceList.add(new DeviceInfo(infoDevice));
		}
		return mCacheDeviceList;
	}

	private IMobListCache getListCache() {
		return mIMobUser.getListCache();
	}

	public int login(String ip,int port,String userName,String password,int nType,String cid) {
		// The cid travels with the login as the InfoPush of a PushInfo built with type 0.
		return mIMobUser.login(ip, port, userName, password, nType, new PushInfo(0, cid).mInfoPush);
	}

	public int directLogin(String ip,int port)
	{
		return mIMobUser.directLogin(ip,port);
	}

	int sdkTunnel(int dwDeviceID,byte[] data) {
		return mIMobUser.sdkTunnel(dwDeviceID, data);
	}

	int getDownloadUrls(int dwDeviceID) {
		return mIMobUser.getDownloadUrls(dwDeviceID);
	}

	int getDownloadUrlsWithParams(int deviceID,int startIndex,int getCount) {
		return mIMobUser.getDownloadUrlsWithParams(deviceID,startIndex,getCount);
	}

	int setPushInfo(int nType,InfoPush push) {
		return mIMobUser.setPushInfo(nType,push);
	}

	int addDevice(String devName,String sn,String room)
	{
		return mIMobUser.addDevice(devName,sn,room);
	}


	int setDeviceName(int deviceId, String devName) {
		return mIMobUser.setDeviceName(deviceId, devName);
	}

	int getDeviceUserInfo(int deviceId) {
		return mIMobUser.getDeviceUserInfo(deviceId);
	}

	int addDeviceUser(String user,int deviceId) {
		return mIMobUser.addDeviceUser(user,deviceId);
	}

	int addDeviceUser2(String devName,int deviceId,String room) {
		return mIMobUser.addDeviceUser2(devName,deviceId,room);
	}

	int delDevice(int userId ,int deviceId) {
		return mIMobUser.delDevice(userId , deviceId);
	}

	int lanExploreLogin(int dwDeviceID, String userName, String password) {
		return mIMobUser.lanExploreLogin(dwDeviceID, userName, password);
	}

	int lanExploreStart() {
		return mIMobUser.lanExploreStart();
	}

	int lanExploreStop() {
		return mIMobUser.lanExploreStop();
	}

	int lanExploreFlush() {
		return mIMobUser.lanExploreFlush();
	}

	public int indoorBindDevice(int bindCount, String bindInfo)
	{
		return mIMobUser.indoorBindDevice(bindCount,bindInfo);
	}

	/**
	 * 连接成功
	 */
	@Override
	public int onConnect(IMobUser user) {
		// With no sink, the event is dropped and -1 is returned. Nothing is queued for a sink that
		// is set later.
		if( null == mSink )
		{
			return -1;
		}
		Message msg = Message.obtain(mHandler,CONNECT_WHAT);
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * 回调帐号信息
	 */
	@Override
	public int onAuthenticate(IMobUser user, InfoUser tInfo) {
		if( null == mSink )
		{
			return -1;
		}
		Message msg = Message.obtain(mHandler,AUTHENTICATE_WHAT);
		// The InfoUser is posted by reference, and handleMessage casts it back.
		msg.obj = tInfo;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * 回调报警设备
	 */
	@Override
	public int onAlarm(IMobUser user, ArrayList<InfoDevice> list) {
		LogUtils.i("DongAccountBase.clazz--->>>onAlarm mSink:" + mSink);
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler,ALARM_WHAT);
		// The raw InfoDevice list is posted as is. It is converted to DeviceInfo objects only on
		// the main thread, in the ALARM_WHAT case.
		msg.obj = list;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * 回调停止报警设备
	 */
	@Override
	public int onStopAlarm(IMobUser user, ArrayList<InfoDevice> list) {
		if( null == mSink )
		{
			return -1;
		}
		Message msg = Message.obtain(mHandler,STOP_ALARM_WHAT);
		msg.obj = list;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * 回调设备列表
	 */
	@Override
	public int onDeviceList(IMobUser user, ArrayList<InfoDevice> list) {
		// The list is neither posted nor stored. The return code only shows whether a sink is set.
		if( null == mSink )
		{
			return -1;
		}
		return 0;
	}

	/**
	 * 回调组列表
	 */
	@Override
	public int onGroupList(IMobUser user, ArrayList<InfoGroup> list) {
		if( null == mSink )
		{
			return -1;
		}
		return 0;
	}

	/**
	 * 设备列表更新完毕
	 * 通知ui刷新
	 */
	@Override
	public int onNewListInfo(IMobUser user) {
		LogUtils.i("DongAccountBase.clazz--->>>onNewListInfo mSink：" + mSink);
		if( null == mSink )
		{
			return -1;
		}

		// The message carries no data. A sink that needs the devices can read them through
		// getDeviceListFromCache.
		Message msg = Message.obtain(mHandler,NEW_LIST_INFO_WHAT);
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onDeviceStatusList(IMobUser user, ArrayList<InfoDeviceStatus> list) {
		LogUtils.i("DongAccountBase.clazz--->>>onDeviceStatusList mSink：" + mSink);

		// The status list is only logged above and is not forwarded to the sink.
		if( null == mSink )
		{
			return -1;
		}
		return 0;
	}

	@Override
	public int onAddDevice(IMobUser user, int nReason, String username) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, ADD_DEVICE_WHAT);
		// Both values reach onAddDevice unchanged: nReason in arg1 and username in obj.
		msg.arg1 = nReason;
		msg.obj = username;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onDelDevice(IMobUser user, int nReason) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, DEL_DEVICE_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetDeviceName(IMobUser user, int nReason) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, SET_DEVICE_NAME_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetDeviceUserInfo(IMobUser user, ArrayList<InfoUser> list) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, GET_DEVICE_USER_INFO_WHAT);
		msg.obj = list;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onAddDeviceUser(IMobUser user, int nReason,int userId) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, ADD_DEVICE_USER_WHAT);
		msg.arg1 = nReason;
		// This is the only callback that uses arg2, which carries userId alongside the reason in
		// arg1.
		msg.arg2 = userId;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onAddDeviceUser2(IMobUser user, int nReason) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, ADD_DEVICE_USER2_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onLoginOtherPlace(IMobUser user, int nDeviceType, String time) {
		if( null == mSink )
		{
			return -1;
		}
		// nDeviceType is not posted, so only the time string reaches the sink.
		Message msg = Message.obtain(mHandler, LOGIN_OTHER_PLACE_WHAT);
		msg.obj = time;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSdkTunnel(IMobUser user, int deviceId,byte[] data)
	{
		if( null == mSink )
		{
			return -1;
		}
		// The byte array goes to the sink by reference, with the device id in arg1.
		Message msg = Message.obtain(mHandler,SDK_TUNNEL_WHAT);
		msg.arg1 = deviceId;
		msg.obj = data;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetPushInfo(IMobUser user)
	{
		// No message is posted, so the sink never hears about this event.
		if( null == mSink )
		{
			return -1;
		}
		return 0;
	}

	@Override
	public int onGetDownloadUrls(IMobUser user,int deviceid,ArrayList<InfoDownloadUrl> list) {
		if( null == mSink )
		{
			return -1;
		}

		Message msg = Message.obtain(mHandler, GET_DOWNLOAD_URLS_WHAT);
		// The device id goes in arg1 and the URL list in obj. The handler casts obj back to
		// ArrayList<InfoDownloadUrl>.
		msg.arg1 = deviceid;
		msg.obj = list;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onUserError(IMobUser user, int errorCode) {
		if (null == mSink)
		{
			return -1;
		}
		Message msg = Message.obtain(mHandler,USER_ERROR_WHAT);
		msg.arg1 = errorCode;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onTunnelUnlock(IMobUser user, int dwResult) {
		if (null == mSink)
		{
			return -1;
		}
		Message msg = Message.obtain(mHandler,TUNNEL_UNLOCK_WHAT);
		msg.arg1 = dwResult;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onIndoorBindDevice(IMobUser user, int dwResult) {
		if (null == mSink)
		{
			return -1;
		}
		Message msg = Message.obtain(mHandler,INDOOR_BIND_DEVICE_WHAT);
		msg.arg1 = dwResult;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * The handler is created once when the class loads and is shared by all instances. Binding it
	 * to the main looper is what moves every sink call onto the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The sink is checked again here because it may have been replaced or set to null
			// after the message was queued. In that case the message is silently discarded.
			if (mSink == null)
			{
				return;
			}
			switch (msg.what) {
				case CONNECT_WHAT:
					mSink.onConnect();
					break;
				case AUTHENTICATE_WHAT:
					mSink.onAuthenticate((InfoUser)msg.obj);
					break;
				case USER_ERROR_WHAT:
					mSink.onUserError(msg.arg1);
					break;
				case NEW_LIST_INFO_WHAT:
					mSink.onNewListInfo();
					break;
				case ALARM_WHAT:
					// For example, an alarm for two devices empties the buffer and leaves exactly
					// two DeviceInfo entries, even if the previous alarm had five.
					mAlarmDeviceList.clear();
					for(InfoDevice info : (ArrayList<InfoDevice>)msg.obj) {
						mAlarmDeviceList.add(new DeviceInfo(info));
					}
					LogUtils.e("DongAccountBase.clazz--->>>ALARM_WHAT onCall!!!");
					mSink.onCall(mAlarmDeviceList);
					break;
				case STOP_ALARM_WHAT:
					mStopAlarmDeviceList.clear();
					for(InfoDevice info : (ArrayList<InfoDevice>)msg.obj) {
						mStopAlarmDeviceList.add(new DeviceInfo(info));
					}
					// The capital O in OnStopAlarm matches the interface declaration and must stay
					// the same in both places.
					mSink.OnStopAlarm(mStopAlarmDeviceList);
					break;
				case ADD_DEVICE_WHAT:
					mSink.onAddDevice(msg.arg1, (String)msg.obj);
					break;
				case DEL_DEVICE_WHAT:
					mSink.onDelDevice(msg.arg1);
					break;
				case SET_DEVICE_NAME_WHAT:
					mSink.onSetDeviceName(msg.arg1);
					break;
				case GET_DEVICE_USER_INFO_WHAT:
					mSink.onGetDeviceUserInfo((ArrayList<InfoUser>)msg.obj);
					break;
				case ADD_DEVICE_USER_WHAT:
					mSink.onAddDeviceUser(msg.arg1,msg.arg2);
					break;
				case ADD_DEVICE_USER2_WHAT:
					mSink.onAddDeviceUser2(msg.arg1);
					break;
				case LOGIN_OTHER_PLACE_WHAT:
					mSink.onLoginOtherPlace((String)msg.obj);
					break;
				case SDK_TUNNEL_WHAT:
					mSink.onSdkTunnel(msg.arg1,(byte[])msg.obj);
					break;
				case GET_DOWNLOAD_URLS_WHAT:
					mSink.onGetDownloadUrls(msg.arg1,(ArrayList<InfoDownloadUrl>)msg.obj);
					break;
				case TUNNEL_UNLOCK_WHAT:
					mSink.onTunnelUnlock(msg.arg1);
					break;
				case INDOOR_BIND_DEVICE_WHAT:
					mSink.onIndoorBindDevice(msg.arg1);
					break;
				// A what code that is not listed here is ignored.
				default:
					break;
			}
		}
	};
}
