/*
 * Serializable snapshot of a device, copied field by field from an InfoDevice, with static helpers
 * that test capability bits and a Bluetooth flag. The array and list fields are assigned by
 * reference, so they share their objects with the source InfoDevice.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDevice;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 4249101758171595187L;

    public boolean isOnline;
    public String deviceName;
    public String deviceSerialNO;
    public int dwCapacity;
    public int dwDeviceID;
    public byte[] pwd;
    public String apSSID;
    public int alarmTye;
    public String msg;
    public int tid;

    public List<String> mRoomList;
    public  short wDeviceMainType; //设备型号
    public  short wDeviceSubType;

    public DeviceInfo(InfoDevice info) {
        isOnline = info.isOnline;
        deviceName = info.deviceName;
        deviceSerialNO = info.deviceSerialNO;
        dwCapacity = info.dwCapacity;
        dwDeviceID = info.dwDeviceID;
        pwd = info.devicePwd;
        apSSID = info.apSSID;
        alarmTye = info.dwAlarmType;
        msg = info.statusMsg;
        tid = info.tid;
        mRoomList = info.mRoomList;
        wDeviceMainType = info.wDeviceMainType;
        wDeviceSubType = info.wDeviceSubType;
    }

    public static boolean isAuthDeviceType(DeviceInfo info, int capacityBit) {
        // The argument is a bit index into dwCapacity; for example, 3 tests mask 0x8.
        // The check for zero is redundant with the mask test, but it keeps an empty capacity false
        // for any index.
        if (info.dwCapacity == 0 || ((1 << capacityBit) & info.dwCapacity) == 0) {
            return false;
        }
        return true;
    }
    /*
     是否支持蓝牙
     */
    public static boolean isSupportBluetooth(DeviceInfo info) {
        // Bit 8 of wDeviceMainType, the lowest bit of its high byte, marks Bluetooth; for example
        // 0x0103 gives true and 0x0003 gives false.
        return ((info.wDeviceMainType >>8) & 0x1) != 0;
    }

    @Override
    public String toString() {
        // Only ID, online state, name and room list are printed, so pwd never appears in this
        // string.
        return "(dwDeviceID:" + dwDeviceID + ",isOnline:" + isOnline + ",deviceName:" + deviceName
                + ",mRoomList:" + mRoomList
                + ")";
    }
}
