/*
 * Reads device and group lists through native calls that take the stored handle, a list type, a
 * parent id and a child-only flag.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

/**
 * Reads device and group lists through a native handle; the handle stays 0 until setHandle is
 * called.
 */
public class IMobListCache {

    /**
     * These three values are the list types accepted by the nListType argument of both reads.
     */
    public static final int LIST_TYPE_ALL = 0; //所有设备
    public static final int LIST_TYPE_ALARM = 1; //报警设备列表
    public static final int LIST_TYPE_ONLINE = 2; //在线列表
    private int mHandle = 0;

    /**
     * The constructor and setHandle are package-private, so only code in this package can create
     * the cache and bind it to a handle.
     */
    IMobListCache() {

    }

    void setHandle(int nHandle) {
        mHandle = nHandle;
    }

    public ArrayList<InfoDevice> getDeviceListFromCache(int nListType, int dwParentID, boolean bOnlyChild) {
        return nativeGetDeviceList(mHandle,nListType,dwParentID,bOnlyChild);
    }

    public ArrayList<InfoGroup> GetGroupListFromCache(int nListType, int dwParentID, boolean bOnlyChild) {
        return nativeGetGroupList(mHandle, nListType, dwParentID, bOnlyChild);
    }

    private native ArrayList<InfoDevice> nativeGetDeviceList(int nHandle,int nListType,int dwParentID, boolean bOnlyChild);
    private native ArrayList<InfoGroup> nativeGetGroupList(int nHandle,int nListType,int dwParentID, boolean bOnlyChild);
}
