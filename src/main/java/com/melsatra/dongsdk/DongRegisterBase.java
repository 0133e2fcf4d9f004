/*
 * Bridges registration requests to an IMobRegister and carries its results back to a
 * DongRegisterCallback. Requests such as user query, SMS auth and setting the secret forward
 * straight to IMobRegister. Each IMobRegisterSink callback puts its reason code in a Message's
 * arg1 and posts it to a static main-looper Handler, which calls the matching sink method on the
 * UI thread. Sink and Handler are static, so all instances share whichever sink was set last.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobRegister;
import com.melsatra.jnisdk.MobClientSink;

class DongRegisterBase implements MobClientSink.IMobRegisterSink {
	/**
	 * Shared across instances. While it is null, each callback returns -1 and drops its result.
	 */
	private static DongCallback.DongRegisterCallback mSink = null;
	private IMobRegister mRegister = null;

	/**
	 * Message codes; the switch in handleMessage relies on them being distinct.
	 */
	private static final int QUERY_USER_WHAT = 0; //查询用户
	private static final int SMS_AUTH_WHAT = 1;	//SMS授权
	private static final int SET_SECRET_WHAT = 2;//创建密码
	private static final int REGISTER_ERROR_WHAT = 3;//注册错误

	// 将底层回调转到主线程后再通知 mSink
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		// mSink is read again at delivery, since a new or null sink set after posting takes effect
		// here.
		public void handleMessage(Message msg) {
			if (mSink == null) {
				return;
			}
			switch (msg.what) {
			case QUERY_USER_WHAT: {
				mSink.onQueryUser(msg.arg1);
				break;
			}
			case SMS_AUTH_WHAT: {
				mSink.onSmsAuth(msg.arg1);
				break;
			}
			case SET_SECRET_WHAT: {
				mSink.onSetSecret(msg.arg1);
				break;
			}

			case REGISTER_ERROR_WHAT: {
				mSink.onRegisterError(msg.arg1);
				break;
			}

			default:
				break;
			}
		}
	};

	/***
	 * 构造函数，监听事件回调
	 * 
	 * @param sink
	 */
	DongRegisterBase(DongCallback.DongRegisterCallback sink) {
		// The sink is stored before IMobRegister receives this object as its listener.
		mSink = sink;
		mRegister = new IMobRegister(this);
	}

	/**
	 * Swaps the shared sink for all instances, then registers this object with IMobRegister again.
	 */
	void setSink(DongCallback.DongRegisterCallback sink) {
		mSink = sink;
		mRegister.setSink(this);
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		destroy();
	}

	public void destroy() {
		mRegister.destroy();
	}

	/***
	 * 
	 * @param user 用户
	 * @return
	 */
	int queryUser(String user) {
		return mRegister.queryUser(user);
	}

	/***
	 * 
	 * @param random
	 * @param phoneNum
	 *            手机号码
	 * @return
	 */
	int smsAuth(String random, String phoneNum) {
		return mRegister.smsAuth(random, phoneNum);
	}

	/***
	 * 
	 * @param userId
	 * 			userid
	 * @param pwd
	 *            密码
	 * @param phoneNum
	 *            手机号码
	 * @return
	 */
	int setSecret(String userId, String pwd, String phoneNum) {
		return mRegister.setSecret(userId, pwd, phoneNum);
	}

	/***
	 * 查询用户名结果
	 * @return
	 */
	@Override
	public int onQueryUser(IMobRegister reg, int nReason) {
		// Returns -1 with no sink; otherwise posts and returns 0 at once, before the main thread
		// delivers the result.
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, QUERY_USER_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	/***
	 * 
	 * smsAuth 服务器返回
	 * @return
	 */
	@Override
	public int onSmsAuth(IMobRegister reg, int nReason) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, SMS_AUTH_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	/***
	 * 创建密码结果
	 * @param reg
	 * @param nReason
	 * @return
	 */
	@Override
	public int onSetSecret(IMobRegister reg, int nReason) {
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, SET_SECRET_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}

	/***
	 * 注册相关，接受服务器返回的错误
	 * @param reg
	 * @param nReason
	 * @return
	 */
	@Override
	public int onRegisterError(IMobRegister reg, int nReason) {
		// Registration errors take the same path and end in the sink's onRegisterError.
		if (null == mSink) {
			return -1;
		}
		Message msg = Message.obtain(mHandler, REGISTER_ERROR_WHAT);
		msg.arg1 = nReason;
		mHandler.sendMessage(msg);
		return 0;
	}
}
