/*
 * Package-level account facade that forwards login, device management, LAN discovery, push
 * registration and tunnel commands to a single DongAccountBase created with the account callback.
 * Most methods return the base's int status unchanged. The callback can be swapped later with
 * setSink. destroy releases the base and also runs from finalize.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.Packet;
import com.melsatra.push.DongPushMsgManager;
import com.fenvoVel.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DONG account
 */
class DongAccount {

    DongAccountBase mUser;

    DongAccount(DongCallback.DongAccountCallback sink) {
        mUser = new DongAccountBase(sink);
    }

    public void setSink(DongCallback.DongAccountCallback sink) {
        mUser.setSink(sink);
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // destroy runs after super.finalize even if that threw, because the exception is caught
        // first.
        destroy();
    }

    /**
     * Destroy.
     */
    public void destroy() {
        mUser.destroy();
    }

    /**
     * Try to get devices from platform.
     */
    int getDeviceListFromPlatform() {
        return mUser.getDeviceListFromPlatform();
    }

    /**
     * Get devices from local cache.
     */
    ArrayList<DeviceInfo> getDeviceListFromCache() {
        return mUser.getDeviceListFromCache();
    }

    public int login(String username, String password, String cid) {
        // Platform login passes an empty host, port 0 and the fixed value 2 ahead of the
        // credentials; indoorLogin differs only in the port.
        return mUser.login("", 0, username, password, 2, cid);
    }


    public int directLogin(String ip, int port) {
        return mUser.directLogin(ip, port);
    }

    public int indoorLogin(String username, String password, String cid, int port) {
        return mUser.login("", port, username, password, 2, cid);
    }


    /**
     * Send an unlock packet to the device.
     */
    void unlock(int deviceID) {
        // A fresh Packet builds the unlock bytes, which go to the device through sdkTunnel; the
        // int result is not returned.
        Packet packet = new Packet();
        sdkTunnel(deviceID, packet.packetUnlock());
    }

    void unlockRandom(int deviceID,short random) {
        Packet packet = new Packet();
        // Same as unlock, but the packet also carries the given random value.
        sdkTunnel(deviceID, packet.packetUnlock( random));
    }

    int sdkTunnel(int deviceID, byte[] packet) {
        return mUser.sdkTunnel(deviceID, packet);
    }

    int getDownloadUrls(int deviceID) {
        return mUser.getDownloadUrls(deviceID);
    }

    int getDownloadUrlsWithParams(int deviceID, int startIndex, int getCount) {
        return mUser.getDownloadUrlsWithParams(deviceID, startIndex, getCount);
    }

    void setPushInfo(int type) {
        // One setPushInfo call goes to the base for each stored push entry, all with the same
        // type; an empty list sends nothing and only logs.
        List<InfoPush> array = DongPushMsgManager.getInstance().getPushInfoList();

         for (InfoPush push : array) {
             mUser.setPushInfo(type, push);
         }
        LogUtils.i("DongAccount.clazz--->>>setPushInfo end type:" + type + ",pushInfoList:" + array);
    }

    /**
     * 添加设备
     *
     * @param devName  設備名字
     * @param sn       設備序列號
     */
    int  addDevice(String devName, String sn ) {
        // addDevice always passes an empty string as the base's third argument.
        return mUser.addDevice(devName , sn,"");
    }


    /**
     * 设置设备的名字
     * 更换设备的名字
     */
    int setDeviceName(int deviceID, String name) {
        return mUser.setDeviceName(deviceID, name);
    }

   /**
    * 获取授权用户列表
    */
    int getDeviceAuthorizeAccounts(int deviceID) {
        return mUser.getDeviceUserInfo(deviceID);
    }

    int authorize(String userName, int deviceID) {
        return mUser.addDeviceUser(userName, deviceID);
    }

    /**
     * Unlike authorize, this path adds a room, and its result is reported through onAddDeviceUser2.
     */
    int authorizeMyself(String deviceName, int deviceID, String room) {
        return mUser.addDeviceUser2(deviceName, deviceID, room);
    }
    int deleteDevice(int userID, int deviceID) {
        return mUser.delDevice(userID, deviceID);
    }

    int lanExploreLogin(int deviceID, String username, String password) {
        return mUser.lanExploreLogin(deviceID, username, password);
    }

    int lanStartScan() {
        // LAN scanning maps to lanExploreStart and lanExploreStop on the base, and lanFlush maps
        // to lanExploreFlush.
        return mUser.lanExploreStart();
    }

    int lanStopScan() {
        return mUser.lanExploreStop();
    }

    int lanFlush() {
        return mUser.lanExploreFlush();
    }

    public int indoorBindDevice(int bindCount, String bindInfo) {
        return mUser.indoorBindDevice(bindCount, bindInfo);
    }
}
