/*
 * Wraps an IMobSetup device-settings session. The package-level request methods pass each call
 * straight to IMobSetup and return its int result. The IMobSetupSink callbacks go the other way:
 * each one that forwards data packs it into a Message, as an int in arg1 or an object in obj, and
 * posts it to a Handler on the main looper. That Handler's handleMessage then calls the matching
 * DongDeviceSettingCallback method on the UI thread. The sink and the Handler are static, so every
 * instance shares one callback target, and the last constructor or setSink call decides who hears
 * results.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoWifi;
import com.melsatra.jnisdk.MobClientSink;

import java.util.ArrayList;

class DongDeviceSettingBase implements MobClientSink.IMobSetupSink {
	/**
	 * Static, so it is shared by all instances and read by the static Handler. While it is null,
	 * every callback returns -1 and posts nothing.
	 */
	private static DongCallback.DongDeviceSettingCallback mSink = null;
	private IMobSetup mSetup = null;

	/**
	 * Message codes that route a posted callback in handleMessage. Each value must stay distinct
	 * because the switch picks the sink method by it.
	 */
	private static final int SETUP_ERROR_WHAT = 0;
	private static final int WIFI_LIST_WHAT = 1;
	private static final int SET_PLATFORM_WIFI_WHAT = 2;
	private static final int FORGET_PLATFORM_WIFI_WHAT = 3;
	private static final int SET_AP_WHAT = 4;
	private static final int GET_BCHS_WHAT = 5;
	private static final int GET_AUDIO_QUALITY_WHAT = 6;
	private static final int GET_QUALITY_WHAT = 7;
	private static final int SET_REGISTER_INFO_WHAT = 8;
	private static final int GET_REGISTER_INFO_WHAT = 9;
	private static final int OPEN_DO_WHAT = 10;

	// 将底层回调转到主线程后再通知 mSink
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main thread. mSink is checked again here because it may be cleared or
		// replaced between posting and delivery, in which case the message is dropped or goes to
		// the newer sink.
		public void handleMessage(Message msg) {
			if (mSink == null) {
				return;
			}
			switch (msg.what) {
			case SETUP_ERROR_WHAT: {
				mSink.onSetupError(msg.arg1);
				break;
			}

			case WIFI_LIST_WHAT: {
				// The cast is unchecked. obj is the same list reference that onWifiList posted,
				// handed on as is.
				@SuppressWarnings("unchecked")
				ArrayList<InfoWifi> list = (ArrayList<InfoWifi>) msg.obj;
				mSink.onWifiList(list);
				break;
			}

			case SET_PLATFORM_WIFI_WHAT: {
				mSink.onSetPlatformWifi(msg.arg1);
				break;
			}

			case FORGET_PLATFORM_WIFI_WHAT: {
				mSink.onForgetPlatformWifi(msg.arg1);
				break;
			}
			case SET_AP_WHAT: {
				mSink.onSetAP(msg.arg1);
				break;
			}
			case GET_BCHS_WHAT: {
				mSink.onGetBCHS(msg.arg1);
				break;
			}
			case GET_AUDIO_QUALITY_WHAT: {
				// arg1 was filled from the speaker volume short, so narrowing back to short
				// recovers it exactly. For example, 80 is stored as 80 and comes back as 80.
				mSink.onGetAudioQuality((short) msg.arg1);
				break;
			}
			case GET_QUALITY_WHAT: {
				mSink.onGetQuality(msg.arg1);
			}
				break;
			case SET_REGISTER_INFO_WHAT: {
				mSink.onSetRegisterInfo(msg.arg1);
			}
				break;
			case GET_REGISTER_INFO_WHAT: {
				// obj holds the server address string posted by onGetRegisterInfo, passed to the
				// sink unchanged.
				mSink.onGetRegisterInfo((String) msg.obj);
			}
				break;
			case OPEN_DO_WHAT: {
				mSink.onOpenDoor(msg.arg1);
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The shared sink is set before IMobSetup is created with this object as its listener, so any
	 * callback that arrives afterwards finds a target.
	 */
	DongDeviceSettingBase(IMobView view, DongCallback.DongDeviceSettingCallback sink) {
		mSink = sink;
		mSetup = new IMobSetup(view, this);
	}

	/**
	 * Replaces the sink for every instance, then registers this object with IMobSetup again.
	 */
	void setSink(DongCallback.DongDeviceSettingCallback sink) {
		mSink = sink;

		mSetup.setSink(this);
	}

	/**
	 * Releases the IMobSetup only. The static sink is left in place, so messages already posted
	 * are still delivered.
	 */
	public void destroy() {
		mSetup.destroy();
	}

	/**
	 * The request methods below return IMobSetup's int status directly. Where a matching callback
	 * exists (quality, BCHS, audio, Wi-Fi, AP, register info), that callback carries the data to
	 * the sink.
	 */
	int realtimePlayWithChannelId(int type, int channelId) {
		return mSetup.realtimePlayWithChannelId(type, channelId);
	}

	int getQuality(int nChannel) {
		return mSetup.getQuality(nChannel);
	}

	int setQuality(int nChannel, int nQualityType) {
		return mSetup.setQuality(nChannel, nQualityType);
	}

	int getBCHS() {
		return mSetup.getBCHS();
	}

	int setBCHS(int brightness, int contrast, int hue, int saturation) {
		return mSetup.setBCHS(brightness, contrast, hue, saturation);
	}

	int getAudioQuality() {
		return mSetup.getAudioQuality();
	}

	int setAudioQuality(short micVolume, short spkVolume) {
		return mSetup.setAudioQuality(micVolume, spkVolume);
	}

	int systemCommand(short systemCommand, int systemCommandType) {
		return mSetup.systemCommand(systemCommand, systemCommandType);
	}

	int setPassword(String oldPwd, String newPwd) {
		return mSetup.setPassword(oldPwd, newPwd);
	}

	int setDeviceName(String devName) {
		return mSetup.setDeviceName(devName);
	}

	int doControl() {
		return mSetup.doControl();
	}

	int getDayInfo() {
		return mSetup.getDayInfo();
	}

	int getHourInfo(int dwDay) {
		return mSetup.getHourInfo(dwDay);
	}

	int getMinuteInfo(int dwDay, int nHour) {
		return mSetup.getMinuteInfo(dwDay, nHour);
	}

	int playbackPlay(int dwPlaySec) {
		return mSetup.playbackPlay(dwPlaySec);
	}

	int getRegisterInfo() {
		return mSetup.getRegisterInfo();
	}

	int setRegisterInfo(String serverAddress) {
		return mSetup.setRegisterInfo(serverAddress);
	}

	int pause() {
		return mSetup.pause();
	}

	int seek(int dwPlaySec) {
		return mSetup.seek(dwPlaySec);
	}

	int resume() {
		return mSetup.resume();
	}

	int playMotion(int nOn) {
		return mSetup.playMotion(nOn);
	}

	int playSpeed(byte cPlaySpeed) {
		return mSetup.playSpeed(cPlaySpeed);
	}

	int stop(int type) {
		return mSetup.stop(type);
	}

	int getWifiList() {
		return mSetup.getWifiList();
	}

	int setPlatformWifi(String flags, String ssId, String mac, String pwd) {
		return mSetup.setPlatformWifi(flags, ssId, mac, pwd);
	}

	int forgetPlatformWifi(String flags, String ssId, String mac) {
		return mSetup.forgetPlatformWifi(flags, ssId, mac);
	}

	int setDeviceAP(String ssId, String apPwd) {
		return mSetup.setDeviceAP(ssId, apPwd);
	}

	int getDeviceInfo() {
		return mSetup.getDeviceInfo();
	}

	/**
	 * 获得视频质量
	 */
	@Override
	public int onGetQuality(IMobSetup sender, int nChannel, int nQualityType) {
		// Every forwarding callback follows this pattern: return -1 with no sink, otherwise post a
		// message and return 0 at once without waiting for delivery.
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, GET_QUALITY_WHAT);
		// Only the quality type reaches the sink; the channel number is not passed on.
		msg.arg1 = nQualityType;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * 获取 BCHS
	 */
	@Override
	public int onGetBCHS(IMobSetup sender, int brightness, int contrast,
			int hue, int saturation) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, GET_BCHS_WHAT);
		// arg1 carries brightness alone; contrast, hue and saturation are not passed to the sink.
		msg.arg1 = brightness;
		mHandler.sendMessage(msg);
		return 0;
	}

	/**
	 * 获取音量
	 */
	@Override
	public int onGetAudioQuality(IMobSetup sender, short wMicVolume,
			short wSpkVolume) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, GET_AUDIO_QUALITY_WHAT);
		// Only the speaker volume, widened from short to int, goes into arg1; the mic volume is
		// not passed on.
		msg.arg1 = wSpkVolume;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetDayInfo(IMobSetup sender, ArrayList<Integer> days) {
		// Day, hour, minute and device-info callbacks return 0 without posting anything, so the
		// sink is never called for them.
		if (null == mSink) {
			return -1;
		}
		return 0;
	}

	@Override
	public int onGetHourInfo(IMobSetup sender, int dwDay, ArrayList<Byte> hours) {
		if (null == mSink) {
			return -1;
		}
		return 0;
	}

	@Override
	public int onGetMinuteInfo(IMobSetup sender, int dwDay, int nHour,
			ArrayList<Byte> minutes) {
		if (null == mSink) {
			return -1;
		}
		return 0;
	}

	@Override
	public int onSetupError(IMobSetup sender, int nErrNo) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, SETUP_ERROR_WHAT);
		msg.arg1 = nErrNo;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onWifiList(IMobSetup sender, ArrayList<InfoWifi> wifis) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, WIFI_LIST_WHAT);
		// The list reference is posted as is, and the main thread later hands that same object to
		// the sink.
		msg.obj = wifis;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetPlatformWifi(IMobSetup sender, int nReason) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, SET_PLATFORM_WIFI_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onForgetPlatformWifi(IMobSetup sender, int nReason) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, FORGET_PLATFORM_WIFI_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetAP(IMobSetup sender, int nReason) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, SET_AP_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onSetRegisterInfo(IMobSetup sender, int nReason) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, SET_REGISTER_INFO_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onOpenDo(IMobSetup sender, int nResult) {
		if (null == mSink) {
			return -1;
		}
		// This code is dispatched to the sink's onOpenDoor.
		Message msg = Message.obtain(mHandler, OPEN_DO_WHAT);
		msg.arg1 = nResult;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onGetRegisterInfo(IMobSetup sender, String serverAddress) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, GET_REGISTER_INFO_WHAT);
		msg.obj = serverAddress;
		mHandler.sendMessage(msg);
		return 0;
	}

	@Override
	public int onDeviceInfo(IMobSetup sender, InfoDevice info) {
		if (null == mSink) {
			return -1;
		}
		return 0;
	}
}
