/* Stand-in for the native device list cache behind IMobListCache (see Platform). */
package com.melsatra.standin;

import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(IMobListCache.class)
public class ShadowIMobListCache {
    /** The cache handle is its session's handle; an unknown handle gives an empty list. */
    @Implementation
    protected ArrayList<InfoDevice> nativeGetDeviceList(int nHandle, int nListType, int dwParentID, boolean bOnlyChild) {
        ArrayList<InfoDevice> list = new ArrayList<>();
        ShadowIMobUser session = Platform.started ? Platform.users.get(nHandle) : null;
        if (session == null) {
            return list;
        }
        // dwParentID and bOnlyChild are ignored here, so no device is filtered by parent group.
        for (Platform.Device device : session.cachedDevices()) {
            if (nListType != IMobListCache.LIST_TYPE_ALARM || device.ringing) {
                list.add(device.info());
            }
        }
        return list;
    }

    @Implementation
    protected ArrayList<InfoGroup> nativeGetGroupList(int nHandle, int nListType, int dwParentID, boolean bOnlyChild) {
        return new ArrayList<>();
    }
}
