/*
 * Acts as a package-private facade over DongDeviceBase, and every method delegates to mView. The
 * constructor builds the DongDeviceBase on the account's IMobUser, reached through user.mUser, so
 * a DongAccount with its mUser set has to exist first.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

class DongDevice {
	DongDeviceBase mView;
	DongDevice(DongAccount user,DongCallback.DongDeviceCallback sink) {
		// The device shares the account's IMobUser instead of creating its own.
		mView = new DongDeviceBase(user.mUser.mIMobUser, sink);
	}

	public void setSink(DongCallback.DongDeviceCallback sink)
	{
		mView.setSink(sink);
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
		mView.destroy();
	}

	/**
	 * 初始化设备配置<br/>
	 * 拉流，拉流成功则展现画面
	 * @param surfaceView 用于播放视频的view
	 * @param device 设备信息
	 */
	void initDeviceConfig(Context context, SurfaceView surfaceView, DeviceInfo device, boolean showVideoParams) {
		// The device is configured first, and viewing starts only after that, using dwDeviceID
		// with a second argument of 0. Swapping the order would start viewing before the surface
		// is set.
		mView.initDeviceConfig(context, surfaceView, device, showVideoParams);
		mView.viewCamera(device.dwDeviceID, 0);
	}

	/**
	 * 请求停止设备视频播放
	 */
	void stopDevice() {
		mView.stopDevice();
	}

	void releaseTheEchoCancellation() {
		mView.releaseTheEchoCancellation();
	}

	/**
	 * 获取截图
	 * @return 图像位图
	 */
	Bitmap getBitmap(boolean fit) {
		return mView.getBitmap(fit);
	}

	/**
	 * 打开录像活动
	 */
	void openRecord() {
		mView.openRecord();
	}

	/**
	 * 关闭录像活动
	 */
	void closeRecord() {
		mView.closeRecord();
	}

	/**
	 * 打开通话声音
	 */
	void openPhoneSound() {
		mView.openPhoneSound();
	}

	/**
	 * 关闭通话声音
	 */
	void closePhoneSound() {
		mView.closePhoneSound();
	}

	/**
	 * 释放音频
	 */
	void releaseAudio() {
		mView.releaseAudio();
	}

	/**
	 * 打开对讲
	 */
	void openPhoneMic() {
		mView.openPhoneMic();
	}

	/**
	 * 关闭对讲
	 */
	void closePhoneMic() {
		mView.closePhoneMic();
	}
}
