/*
 * Wraps one native view object for watching a device and sending talk-back audio, built on an
 * IMobUser's native handle. The constructor creates the native view from iMobUser.mHandle.
 * viewCamera and sendAudioData pass mHandle with their arguments and return the native int.
 * destroy frees the view once, finalize calls it, and each IMobViewSink callback forwards to the
 * current sink or returns -1 when there is none.
 */
package com.melsatra.jnisdk;

import com.fenvoVel.util.LogUtils;

/** 
 * 类名: IMobView <br/> 
 * 功能：
 * <p>视频播放管理</p>
 */
public class IMobView implements MobClientSink.IMobViewSink{
	/**
	 * Native view id, set in the constructor and reset to 0 by destroy.
	 */
	int mHandle = 0;
	private MobClientSink.IMobViewSink mNativeSink;
	
	/** 
	 *  
     * <p>构造函数</p> 
     * @param iMobUser IMobUser对象
     * @param nativeSink 设置回调
     */
	public IMobView(IMobUser iMobUser,MobClientSink.IMobViewSink nativeSink) {
		mNativeSink=nativeSink;
		// A null iMobUser throws NullPointerException here, before any native object is made.
		LogUtils.i("IMobView.clazz--->>>construct iMobUser.mHandle:"+iMobUser.mHandle);
		// The user's handle is read only at this moment. If that IMobUser was already destroyed, 0
		// is passed to nativeCreateView.
		mHandle=nativeCreateView(iMobUser.mHandle);
	}

	/**
	 * 
     * <p>设置回调</p>    
	 * @param NativeSink
	 */
	public void setSink(MobClientSink.IMobViewSink NativeSink) {
		mNativeSink=NativeSink;
	}
	
	@Override
	protected void finalize() { //释放native的对象		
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
		// This uses the same once-only guard as IMobUser.destroy, so a repeated call or a later
		// finalize does nothing.
		if(0 != mHandle){
			nativeDestroyView(mHandle);
			mHandle = 0;
		}
	}

	/**
	 *
	 * <p>观看设备</p>
	 * @param dwDeviceID 设备ID
	 * @param nViewType 观看类型
	 * @return
	 */
	public int viewCamera(int dwDeviceID, int nViewType) {
		return nativeViewCamera(mHandle, dwDeviceID, nViewType);
	}

	/**
	 * <p>发送对讲数据</p>
	 * @param pData 对讲数据
	 * @param nLen 对讲数据长度
	 * @return
	 */
	public int sendAudioData(byte[] pData, int nLen) {
		// nLen is passed separately from pData. Nothing on the Java side compares it with
		// pData.length.
		return nativeSendAudioData(mHandle, pData, nLen);
	}

	private native int nativeCreateView(int nUserHandle);
	private native int nativeDestroyView(int nHandle);
    private native int nativeViewCamera(int nHandle,int nDeviceID, int ViewType);
    private native int nativeSendAudioData(int nHandle,byte[] pAudioData, int nLen);

	/**
	 * The callbacks below return -1 when no sink is set, otherwise the sink's own result.
	 */
	@Override
	public int onConnectInfo(IMobView objMobView,
			InfoDeviceConnect tCameraConnect, InfoDeviceConnect tRelayConnect) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onConnectInfo(objMobView, tCameraConnect, tRelayConnect);
	}

	@Override
	public int onConnect(IMobView objMobView, int nType,
			InfoDevConnectSucc tDevConSuccInfo) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onConnect(objMobView, nType, tDevConSuccInfo);
	}

	@Override
	public int onAuthenticate(IMobView objMobView, int nType) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onAuthenticate(objMobView, nType);
	}

	@Override
	public int onVideoData(IMobView objMobView, InfoMediaData tInfoMediaData) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onVideoData(objMobView, tInfoMediaData);
	}

	@Override
	public int onAudioData(IMobView objMobView, InfoMediaData tInfoMediaData) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onAudioData(objMobView, tInfoMediaData);
	}

	@Override
	public int onPlaybackFinished(IMobView objMobView) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onPlaybackFinished(objMobView);
	}

	@Override
	public int onViewError(IMobView objMobView, int ErrorCode) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onViewError(objMobView, ErrorCode);
	}

	@Override
	public int onTrafficStatistics(IMobView objMobView, float Tx, float Rx) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onTrafficStatistics(objMobView, Tx, Rx);
	}

	@Override
	public int onPlayError(IMobView objMobView, int nReason, String username) {
		if(null==mNativeSink) return -1;
		return mNativeSink.onPlayError(objMobView, nReason, username);
	}
}
