/*
 * Gives an app one facade over three SDK objects. The account object handles login, push settings,
 * device lists, authorization, tunnel and download requests. The device object handles playback,
 * recording and phone audio. The setting object, built on that device, handles live view, picture,
 * quality, volume and server settings. Each public method forwards to one of the three and returns
 * its result unchanged. The registered sinks are kept in fields so that startPlayDevice can hand
 * them to the fresh device and setting objects it builds, and stopDeice destroys those two
 * objects.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.jnisdk.InfoPush;
import com.melsatra.viewsdk.SDOperation;

import java.io.IOException;
import java.util.ArrayList;

@Deprecated
public class DongdongAccount {

    /**
     * The device and setting objects are replaced each time startPlayDevice runs, so a reference
     * taken before that call points to the old instances.
     */
    protected DongDevice mDongDevice;
    protected DongAccount mDongAccount;
    protected DongDeviceSetting mDongDeviceSetting;
    /**
     * Sinks are stored as well as handed on, because startPlayDevice rebuilds the device and
     * setting objects and needs the latest sinks to give them.
     */
    private DongCallback.DongAccountCallback mDongAccountSink;
    private DongCallback.DongDeviceCallback mDongDeviceSink;
    private DongCallback.DongDeviceSettingCallback mDongDeviceSettingSink;
    /**
     * Set only by startPlayDevice; takePicture needs its serial number and returns null while it
     * is unset.
     */
    private DeviceInfo       mDeviceInfo;

    public DongdongAccount(DongCallback.DongAccountCallback accountSink) {
        mDongAccountSink = accountSink;
        mDongAccount = new DongAccount(accountSink);
        // When the constructor runs, the device and setting sink fields are still null, so the
        // first device and setting objects start without sinks until the register methods below
        // call setSink on them.
        mDongDevice = new DongDevice(this.mDongAccount, mDongDeviceSink);
        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
    }

    /**
     * 注册Account事件监听器
     * @param accountSink
     */
    public void registerDongAccountCallbackListener(DongCallback.DongAccountCallback accountSink) {
        mDongAccountSink = accountSink;
        mDongAccount.setSink(accountSink);
    }

    /**
     * 注册Device事件监听器
     * @param deviceSink
     */
    public void registerDongDeviceCallbackListener(DongCallback.DongDeviceCallback deviceSink) {
        // setSink covers the current device object, while the stored field covers any device
        // object that startPlayDevice creates later.
        mDongDeviceSink = deviceSink;
        mDongDevice.setSink(deviceSink);
    }

    /**
     * 注册DeviceSetting事件监听器
     * @param deviceSettingSink
     */
    public void registerDongDeviceSettingCallbackListener(DongCallback.DongDeviceSettingCallback deviceSettingSink) {
        // Same pattern as the device sink: the live setting object is updated now, and the field
        // feeds later rebuilds.
        mDongDeviceSettingSink = deviceSettingSink;
        mDongDeviceSetting.setSink(deviceSettingSink);
    }

    /**
     * 开始播放设备
     * @param view
     * @param deviceInfo
     */
    public void startPlayDevice(Context context, SurfaceView view, DeviceInfo deviceInfo) {
        // Builds a new device on the same account and a new setting object on top of it, each with
        // the stored sinks. The previous pair is replaced; stopDeice is the method that destroys
        // such a pair.
        this.mDongDevice = new DongDevice(this.mDongAccount, mDongDeviceSink);
        this.mDongDeviceSetting = new DongDeviceSetting(mDongDevice, mDongDeviceSettingSink);
        this.mDongDevice.initDeviceConfig(context, view, deviceInfo, true);
        // Recorded after the device is configured, so takePicture can name a capture by this
        // device's serial number.
        mDeviceInfo = deviceInfo;
    }
    /**
     * 1、设备列表（获取）（外部触发）
     * @return
     */
    public int requestDeviceList() {
        // Returns the account object's status code, not the list; getDeviceList reads the cached
        // copy instead.
        return this.mDongAccount.getDeviceListFromPlatform();
    }

    /**
     * 1、设备列表（获取）（从本地获取）
     *
     * @return
     */
    public ArrayList<DeviceInfo> getDeviceList() {
        return this.mDongAccount.getDeviceListFromCache();
    }

    /**
     * 3、登录操作（外部触发）
     *
     * @param account      --账户名
     * @param passwd--密码
     * @return
     */

    public int login(String account, String passwd) {
        // The third argument is always the fixed string "cid"; callers cannot supply it.
        return this.mDongAccount.login(account, passwd, "cid");
    }

    public void loginOut() {
        // Push info is deleted before destroy, while the account object can still send it.
        this.mDongAccount.setPushInfo(InfoPush.PUSHTYPE_DEL);
        this.mDongAccount.destroy();

    }


    /**
     * 2、3、设置推送对象（外部触发）
     * @param nType
     */
    public void SetPushInfo(int nType) {
        this.mDongAccount.setPushInfo(nType);
    }


    /**
     * 4、添加设备（外部触发）
     * @param devname--设备名称
     * @param sn--设备SN号
     * @return
     */

    public int addDevice(String devname, String sn) {
        return this.mDongAccount.addDevice(devname,sn);
    }

    /**
     * 5、设置设备名称（外部触发）
     *
     * @param deviceid
     * @param devicename
     */
    public int setDeviceName(int deviceid, String devicename) {
        return mDongAccount.setDeviceName(deviceid, devicename);
    }

    /**
     * 6、获取授权列表（外部触发）
     * @param nDeviceId
     * @return
     */
    public int getDeviceAuthorizeAccounts(int nDeviceId) {
        return mDongAccount.getDeviceAuthorizeAccounts(nDeviceId);
    }

    /**
     * 7、用户授权（外部触发）
     * @param   account--用户名
     * @param   nDeviceId--设备ID
     * @return
     */
    public int authorize(String account, int nDeviceId) {
        return mDongAccount.authorize(account, nDeviceId);
    }

    /**
     * 8、用户授权自己（外部触发）
     * @param   deviceName--设备名称
     * @param   deviceid--设备ID
     * @param   room--房间
     * @return
     */
    public int authorizeMyself(String deviceName, int deviceid,String room) {
        return mDongAccount.authorizeMyself(deviceName,deviceid,room);
    }

    /**
     * 9、 删除设备、取消授权（外部触发）
     * @param   userid
     * @param  deviceid--设备ID
     * @return
     */
    public int deleteDevice(int userid,int deviceid) {
        return mDongAccount.deleteDevice(userid,deviceid);
    }

    /**
     * 10、隧道功能（外部触发）
     * @param deviceid
     * @param data
     */
    public int setSdkTunnel(int deviceid,byte[] data){
        return mDongAccount.sdkTunnel(deviceid,data);
    }


    /**
     * 11、下载回放列表（外部触发）
     * @param deviceid
     */
    public int getDownloadUrls(int deviceid){
        return mDongAccount.getDownloadUrls(deviceid);
    }

    /**
     * 1、实时直播（外部触发）
     * @param type
     * @return
     */
    public int realtimePlay(int type) {
        // Always asks for channel 0; the type is passed through unchanged.
        return this.mDongDeviceSetting.realtimePlayWithChannelId(type, 0);
    }

    /**
     * 2、控制锁操作（外部触发）
     * @return
     */
    public int lockControl() {
        return this.mDongDeviceSetting.doControl();
    }

    /** 3、control（外部触发）
     * @param dwDeviceID
     */
    public void lockControlEx( int dwDeviceID) {
        // Unlike lockControl, which acts through the setting object bound to the started device,
        // this goes through the account object and names the device by id, and it returns nothing.
        this.mDongAccount.unlock(dwDeviceID);
    }


    /**
     * 4、设置图像亮度（外部触发）
     *
     * @param brightness
     * @return
     */

    public int SetBCHS(int brightness) {

        return this.mDongDeviceSetting.setBCHS(brightness);
    }

    /**
     * 5、获取图像亮度 （外部触发）
     * @return
     */
    public int GetBCHS() {
        return this.mDongDeviceSetting.getBCHS();
    }


    /**
     * 6、设置视频清晰度 （外部触发）
     * @param nQualityType
     * @return
     */
    public int SetQuality(int nQualityType) {
        return this.mDongDeviceSetting.setQuality(nQualityType);
    }

    /**
     * 7、获取视频清晰度 （外部触发）
     * @return
     */
    public int GetQuality() {
        return this.mDongDeviceSetting.getQuality();
    }


    /**
     * 8、设置音量 （外部触发）
     * @param spkVolume
     * @return
     */
    public int SetAudioQuality(short spkVolume) {
        return this.mDongDeviceSetting.setAudioQuality(spkVolume);
    }

    /**
     * 9、获取音量 （外部触发）
     * @return
     */
    public int GetAudioQuality() {
        return this.mDongDeviceSetting.getAudioQuality();
    }

    /**
     * 10、设置服务器信息 (外部触发）
     * @param curserveraddr
     * @return
     */
    public int SetRegisterInfo(String curserveraddr) {
        return this.mDongDeviceSetting.setRegisterInfo(curserveraddr);
    }
    /**
     * 11、获取服务器信息 (外部触发）
     * @return
     */
    public int GetRegisterInfo() {
        return this.mDongDeviceSetting.getRegisterInfo();
    }


    /** 12、停止直播（外部触发）
     * @param type
     *  @return
     */
    public int stop(int type) {
        return this.mDongDeviceSetting.stop(type);
    }

    /**
     * Tears down in a fixed order: the device stops, the setting object gets stop with type 7,
     * echo cancellation is released, and then the device and setting objects are destroyed. The
     * next startPlayDevice builds a fresh pair.
     */
    public void stopDeice() {
        this.mDongDevice.stopDevice();
        this.stop(7);
        this.mDongDevice.releaseTheEchoCancellation();
        this.mDongDevice.destroy();
        this.mDongDeviceSetting.destroy();
    }

    public String takePicture(String fileFolderName) {
        try {
            // The result is null in two cases: when no device has been started, or when
            // captureAccess throws IOException. Otherwise it is the string captureAccess returns
            // for the frame from getBitmap(false).
            if (this.mDeviceInfo != null)
            return SDOperation.captureAccess(fileFolderName, mDeviceInfo.deviceSerialNO, mDongDevice.getBitmap(false));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This and the audio methods below act only on the device object, so they reach whichever
     * device startPlayDevice last installed.
     */
    public void openRecord() {
        this.mDongDevice.openRecord();
    }

    public void closeRecord() {
        this.mDongDevice.closeRecord();
    }

    public void openPhoneSound() {
        this.mDongDevice.openPhoneSound();
    }

    public void closePhoneSound() {
        this.mDongDevice.closePhoneSound();
    }


    public void releaseAudio(){
        this.mDongDevice.releaseAudio();
    }

    public void openPhoneMic() {
        this.mDongDevice.openPhoneMic();
    }

    public void closePhoneMic() {
        this.mDongDevice.closePhoneMic();
    }



}
