package com.melsatra.dongsdk;

/***
 * 注册相关类
 */
class DongRegister {

	private DongRegisterBase mRegister = null;

	DongRegister(DongCallback.DongRegisterCallback sink) {
		mRegister = new DongRegisterBase(sink);
	}

	public void setSink(DongCallback.DongRegisterCallback sink) {
		mRegister.setSink(sink);
	}

	/**
	 * Destroying from finalize depends on garbage collection timing, so callers should still call
	 * destroy explicitly. destroy runs even if super.finalize throws.
	 */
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
	 * 查询用户名是否存在
	 */
	int queryUser(String userName) {
		return mRegister.queryUser(userName);
	}

	/***
	 * 
	 * @param random
	 * @param phoneNum
	 *            手机号码
	 */
	int smsAuth(String random, String phoneNum) {
		return mRegister.smsAuth(random, phoneNum);
	}

	/***
	 * 用户 ID 为 "dd" 加用户名，用户名同时作为手机号码传入
	 * 
	 * @param pwd
	 *            密码
	 * @param userName
	 *            用户名
	 * @return
	 */
	int setSecret(String pwd, String userName) {
		// The user name is used twice: with the "dd" prefix as the user ID, and unchanged as the
		// phone number. For example, user name 13800000000 gives user ID dd13800000000.
		return mRegister.setSecret("dd" + userName, pwd, userName);
	}

}
