/*
 * Wraps a native setup object opened on an IMobView's native handle and sends device commands
 * through it. These cover live and playback video, picture, quality and volume settings, control,
 * Wi-Fi and access-point setup, device info and server registration. Each command passes the
 * stored handle to a matching native method and returns its int result. The class also implements
 * the setup sink interface, and its on methods forward replies to the sink in mNativeSink. Destroy
 * frees the native object once, and finalize calls destroy as well.
 */
package com.melsatra.jnisdk;

import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink.IMobSetupSink {

    /**
     * Holds the value the native create call returns, and destroy resets it to 0 so the native
     * object is freed only once.
     */
    private int mHandle = 0;
    private MobClientSink.IMobSetupSink mNativeSink;

    public IMobSetup(IMobView iMobView, MobClientSink.IMobSetupSink nativeSink) {
        this.mNativeSink = nativeSink;
        // Reads iMobView.mHandle directly, so a null iMobView throws NullPointerException here,
        // before any native object is made.
        LogUtils.i("IMobSetup.clazz--->>>construct IMobView.mHandle " + iMobView.mHandle);
        mHandle = nativeCreateSetup(iMobView.mHandle);
    }

    /**
     * Callbacks read this field on every call, so a new sink takes effect from the next reply
     * onward.
     */
    public void setSink(MobClientSink.IMobSetupSink nativeSink) {
        this.mNativeSink = nativeSink;
    }

    /**
     * Runs destroy at finalization; the zero check in destroy stops an explicit destroy followed
     * by finalize from freeing the handle twice.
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

    /**
     * After this runs, commands still go to native code, but they pass a handle of 0.
     */
    public void destroy() {
        if (0 != mHandle) {
            nativeDestroySetup(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Logs the type and channel, then starts live video on that channel with the type passed
     * through as given.
     */
    public int realtimePlayWithChannelId(int type, int channelId) {
        LogUtils.i("IMobSetup.clazz--->>>realtimePlayWithChannelId type:"+type+",channelId:"+channelId);
        return nativeRealtimePlayWithChannelId(mHandle, type, channelId);
    }

    /**
     * Quality is read and set per channel; onGetQuality is the callback that carries a channel
     * together with a quality type.
     */
    public int getQuality(int nChannel) {
        return nativeGetQuality(mHandle, nChannel);
    }

    public int setQuality(int nChannel, int nQualityType) {
        return nativeSetQuality(mHandle, nChannel, nQualityType);
    }

    public int getBCHS() {
        return nativeGetBCHS(mHandle);
    }

    /**
     * All four picture values go in one call, and onGetBCHS carries the same four values.
     */
    public int setBCHS(int nBright, int nContrast, int nHue, int nSaturation) {
        return nativeSetBCHS(mHandle, nBright, nContrast, nHue, nSaturation);
    }

    public int getAudioQuality() {
        return nativeGetAudioQuality(mHandle);
    }

    /**
     * Mic and speaker volume are set together as shorts, and onGetAudioQuality reports both.
     */
    public int setAudioQuality(short wMicVolume, short wSpkVolume) {
        return nativeSetAudioQuality(mHandle, wMicVolume, wSpkVolume);
    }

    /**
     * Sends a command type as a short with one int parameter, both passed unchanged.
     */
    public int systemCommand(short wCmdType, int nCmdParam) {
        return nativeSystemCommand(mHandle, wCmdType, nCmdParam);
    }

    public int setPassword(String sOldPwd, String sNewPwd) {
        return nativeSetPassword(mHandle, sOldPwd, sNewPwd);
    }

    public int setDeviceName(String sDeviceName) {
        return nativeSetDeviceName(mHandle, sDeviceName);
    }

    public int doControl() {
        return nativeDOControl(mHandle);
    }

    /**
     * Info is read in three levels: getDayInfo, then getHourInfo for one day, then getMinuteInfo
     * for one hour of that day. The matching callbacks repeat the day and hour they answer.
     */
    public int getDayInfo() {
        return nativeGetDayInfo(mHandle);
    }

    public int getHourInfo(int nDay) {
        return nativeGetHourInfo(mHandle, nDay);
    }

    public int getMinuteInfo(int nDay, int nHour) {
        return nativeGetMinuteInfo(mHandle, nDay, nHour);
    }

    /**
     * Playback controls: playbackPlay and seek take a value in seconds, pause and resume take
     * none, and playSpeed takes its speed as a single byte.
     */
    public int playbackPlay(int second) {
        return nativePlaybackPlay(mHandle, second);
    }

    public int pause() {
        return nativePause(mHandle);
    }

    public int seek(int second) {
        return nativeSeek(mHandle, second);
    }

    public int resume() {
        return nativeResume(mHandle);
    }

    public int playMotion(int nOn) {
        return nativePlayMotion(mHandle, nOn);
    }

    public int playSpeed(byte cSpeed) {
        return nativePlaySpeed(mHandle, cSpeed);
    }

    public int stop(int type) {
        return nativeStop(mHandle, type);
    }

    public int getWifiList() {
        return nativeGetWifiList(mHandle);
    }

    /**
     * The flags, SSID and MAC name the network. forgetPlatformWifi takes the same three values
     * without a password, and the two calls have matching callbacks.
     */
    public int setPlatformWifi(String sFlags, String sSSID, String sWifiMac, String sPassword) {
        return nativeSetPlatformWifi(mHandle, sFlags, sSSID, sWifiMac, sPassword);
    }

    public int forgetPlatformWifi(String sFlags, String sSSID, String sWifiMac) {
        return nativeForgetPlatformWifi(mHandle, sFlags, sSSID, sWifiMac);
    }

    public int setDeviceAP(String sSSID, String sPassword) {
        return nativeSetDeviceAP(mHandle, sSSID, sPassword);
    }

    /**
     * onDeviceInfo is the callback that carries an InfoDevice.
     */
    public int getDeviceInfo() {
        return nativeGetDeviceInfo(mHandle);
    }

    public int getRegisterInfo() {
        return nativeGetRegisterInfo(mHandle);
    }

    /**
     * The server address goes out as a string. onGetRegisterInfo carries an address string, and
     * onSetRegisterInfo carries an error number.
     */
    public int setRegisterInfo(String sServerAddr) {
        return nativeSetRegisterInfo(mHandle, sServerAddr);
    }

    /**
     * Every native method except this create call takes the setup handle first, so calls made
     * after destroy pass 0.
     */
    private native int nativeCreateSetup(int nHandle);
    private native int nativeDestroySetup(int nHandle);
    private native int nativeRealtimePlayWithChannelId(int nHandle, int type, int channelId);
    private native int nativeGetQuality(int nHandle, int nChannel);
    private native int nativeSetQuality(int nHandle, int nChannel, int nQualityType);
    private native int nativeGetBCHS(int nHandle);
    private native int nativeSetBCHS(int nHandle, int nBright, int nContrast, int nHue, int nSaturation);
    private native int nativeGetAudioQuality(int nHandle);
    private native int nativeSetAudioQuality(int nHandle, short wMicVolume, short wSpkVolume);
    private native int nativeSystemCommand(int nHandle, short wCmdType, int nCmdParam);
    private native int nativeSetPassword(int nHandle, String sOldPwd, String sNewPwd);
    private native int nativeSetDeviceName(int nHandle, String sDeviceName);
    private native int nativeDOControl(int nHandle);
    private native int nativeGetDayInfo(int nHandle);
    private native int nativeGetHourInfo(int nHandle, int nDay);
    private native int nativeGetMinuteInfo(int nHandle, int nDay, int nHour);
    private native int nativePlaybackPlay(int nHandle, int second);
    private native int nativePause(int nHandle);
    private native int nativeSeek(int nHandle, int second);
    private native int nativeResume(int nHandle);
    private native int nativePlayMotion(int nHandle, int nOn);
    private native int nativePlaySpeed(int nHandle, byte cSpeed);
    private native int nativeStop(int nHandle, int type);
    private native int nativeGetWifiList(int nHandle);
    private native int nativeSetPlatformWifi(int nHandle, String sFlags, String sSSID, String sWifiMac, String sPassword);
    private native int nativeForgetPlatformWifi(int nHandle, String sFlags, String sSSID, String sWifiMac);
    private native int nativeSetDeviceAP(int nHandle, String sSSID, String sPassword);
    private native int nativeGetDeviceInfo(int nHandle);
    private native int nativeGetRegisterInfo(int nHandle);
    private native int nativeSetRegisterInfo(int nHandle, String sServerAddr);

    /**
     * Returns -1 when no sink is set and otherwise returns the sink's result; every callback below
     * follows the same rule.
     */
    @Override
    public int onGetQuality(IMobSetup setup, int nChannel, int nQualityType) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetQuality(setup, nChannel, nQualityType);
    }

    @Override
    public int onGetBCHS(IMobSetup setup, int nBright, int nContrast, int nHue, int nSaturation) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetBCHS(setup, nBright, nContrast, nHue, nSaturation);
    }

    @Override
    public int onGetAudioQuality(IMobSetup setup, short wMicVolume, short wSpkVolume) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetAudioQuality(setup, wMicVolume, wSpkVolume);
    }

    /**
     * The day list arrives as Integers, while the hour and minute lists arrive as Bytes.
     */
    @Override
    public int onGetDayInfo(IMobSetup setup, ArrayList<Integer> tVector) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetDayInfo(setup, tVector);
    }

    @Override
    public int onGetHourInfo(IMobSetup setup, int nDay, ArrayList<Byte> tvector) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetHourInfo(setup, nDay, tvector);
    }

    @Override
    public int onGetMinuteInfo(IMobSetup setup, int nDay, int nHour, ArrayList<Byte> tVector) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetMinuteInfo(setup, nDay, nHour, tVector);
    }

    @Override
    public int onSetupError(IMobSetup setup, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onSetupError(setup, nErrNo);
    }

    @Override
    public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> tVector) {
        // Hands the list to the sink without copying it, so the sink sees the same ArrayList
        // instance.
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onWifiList(setup, tVector);
    }

    @Override
    public int onSetPlatformWifi(IMobSetup setup, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onSetPlatformWifi(setup, nErrNo);
    }

    @Override
    public int onForgetPlatformWifi(IMobSetup setup, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onForgetPlatformWifi(setup, nErrNo);
    }

    @Override
    public int onSetAP(IMobSetup setup, int nErrNo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onSetAP(setup, nErrNo);
    }

    @Override
    public int onDeviceInfo(IMobSetup setup, InfoDevice tInfo) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onDeviceInfo(setup, tInfo);
    }

    @Override
    public int onGetRegisterInfo(IMobSetup setup, String sAddr) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onGetRegisterInfo(setup, sAddr);
    }

    @Override
    public int onSetRegisterInfo(IMobSetup setup, int nErr) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onSetRegisterInfo(setup, nErr);
    }

    @Override
    public int onOpenDo(IMobSetup setup, int nResult) {
        if (null == this.mNativeSink) {
            return -1;
        }
        return this.mNativeSink.onOpenDo(setup, nResult);
    }
}
