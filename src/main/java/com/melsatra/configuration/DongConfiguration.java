/*
 * Holds app-wide constants and mutable static state shared across the app. The constants are a
 * cache directory name, a server address and ID, and keys for push tokens stored by several push
 * services. The mutable state is the device list, the selected device, the user, the phone number
 * and an echo cancellation flag. clearAllData resets the list, device, user and phone number.
 */
package com.melsatra.configuration;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

public class DongConfiguration {
    //监控客户端内部数据文件
    public static final String CACHE_NAME = "/DeviceList/";
    public static final String DOMAIN = "203.0.113.10";
    public static final int ID = 100663297;

    public static final String SP_DONG_PUSH_TOKEN_NAME="dong_push";
    public static final String SP_GT_CID_KEY="getui_cid";
    public static final String SP_BD_CHANNEL_ID_KEY="baidu_channelid";
    public static final String SP_JG_REG_ID_KEY="jiguang_regid";
    public static final String SP_XM_REG_ID_KEY="xiaomi_regid";
    public static final String SP_HW_TOKEN_KEY = "huawei_token";
    public static final String SP_MZ_TOKEN_KEY = "meizu_pushid";

    public static ArrayList<DeviceInfo> mDeviceInfoList;
    public static DeviceInfo mDeviceInfo;
    public static InfoUser mUserInfo;
    public static String mPhoneNumber = "";


    public static void clearAllData() {
        if (null != mDeviceInfoList) {
            // The list is cleared before the field is dropped, so any other holder of the same
            // list object also sees it empty.
            mDeviceInfoList.clear();
            mDeviceInfoList = null;
        }
        if (null != mDeviceInfo) {
            mDeviceInfo = null;
        }
        if (null != mUserInfo) {
            mUserInfo = null;
        }
        if (null != mPhoneNumber) {
            // The phone number goes back to its initial empty string rather than null.
            mPhoneNumber = "";
        }

    }

    /**
     * 是否关闭回声消除
     */
    public static boolean mStopAcousticEchoCanceler = false;

}
