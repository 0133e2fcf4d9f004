/*
 * Wraps a native registration object. The constructor creates it and keeps its handle, queryUser,
 * smsAuth and setSecret pass that handle to native code, and destroy releases it. The class also
 * implements the register sink interface, and each on method forwards to the sink given at
 * construction or through setSink.
 */
package com.melsatra.jnisdk;

public class IMobRegister implements MobClientSink.IMobRegisterSink {

    /**
     * Zero means no native object. Destroy resets it to 0, so a second destroy, including the one
     * finalize triggers, frees nothing twice.
     */
    private int mHandle = 0;
    private MobClientSink.IMobRegisterSink mNativeSink;

    public IMobRegister(MobClientSink.IMobRegisterSink nativeSink) {
        this.mNativeSink = nativeSink;
        mHandle = nativeCreateRegister();
    }

    public void setSink(MobClientSink.IMobRegisterSink nativeSink) {
        this.mNativeSink = nativeSink;
    }

    /**
     * Calls destroy when the object is finalized, in case the owner never called it; the zero
     * check in destroy makes calling both harmless.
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
        if (0 != mHandle) {
            nativeDestroyRegister(mHandle);
            mHandle = 0;
        }
    }

    /**
     * After destroy the handle is 0, and these calls pass that 0 to native code as it stands.
     */
    public int queryUser(String sUser) {
        return nativeQueryUser(mHandle, sUser);
    }

    public int smsAuth(String random, String phoneNum) {
        return nativeSmsAuth(mHandle, random, phoneNum);
    }

    public int setSecret(String sUser, String sPwd, String phoneNum) {
        return nativeSetSecret(mHandle, sUser, sPwd, phoneNum);
    }

    private native int nativeCreateRegister();

    private native int nativeDestroyRegister(int nHandle);

    private native int nativeQueryUser(int nHandle, String sUser);

    private native int nativeSmsAuth(int nHandle, String random, String phoneNum);

    private native int nativeSetSecret(int nHandle, String sUser, String sPwd, String phoneNum);

    /**
     * Each callback returns -1 without forwarding when no sink is set; otherwise it hands back the
     * sink's own return value.
     */
    @Override
    public int onQueryUser(IMobRegister register, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onQueryUser(register, nErrNo);
    }

    @Override
    public int onSmsAuth(IMobRegister register, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onSmsAuth(register, nErrNo);
    }

    @Override
    public int onSetSecret(IMobRegister register, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onSetSecret(register, nErrNo);
    }

    @Override
    public int onRegisterError(IMobRegister register, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onRegisterError(register, nErrNo);
    }
}
