/* Stand-in for the native view calls behind IMobView (see Platform): connecting to a device and talk-back. */
package com.melsatra.standin;

import com.melsatra.jnisdk.IMobView;
import com.melsatra.jnisdk.InfoDevConnectSucc;
import com.melsatra.jnisdk.InfoDeviceConnect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@Implements(IMobView.class)
public class ShadowIMobView {
    @RealObject
    IMobView real;
    private int handle;
    private ShadowIMobUser user;
    /** The connected device, or null. */
    Platform.Device device;
    /** The realtime stream, or null. */
    DeviceStream stream;

    int check(int nHandle) {
        return Platform.check(nHandle, handle);
    }

    synchronized void stopStream() {
        if (stream != null) {
            stream.stop();
            stream = null;
        }
    }

    @Implementation
    protected int nativeCreateView(int nUserHandle) {
        user = Platform.started ? Platform.users.get(nUserHandle) : null;
        if (user == null) {
            return 0;
        }
        handle = Platform.newHandle();
        Platform.views.put(handle, this);
        return handle;
    }

    @Implementation
    protected int nativeDestroyView(int nHandle) {
        int result = check(nHandle);
        stopStream();
        Platform.views.remove(handle, this);
        handle = 0;
        device = null;
        return result;
    }

    @Implementation
    protected int nativeViewCamera(int nHandle, int nDeviceID, int viewType) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        Platform.Device found = user.viewable(nDeviceID);
        if (found == null) {
            real.onViewError(real, Platform.ERR_UNKNOWN_DEVICE);
            return Platform.ERR_UNKNOWN_DEVICE;
        }
        stopStream();
        device = found;
        InfoDeviceConnect connect = new InfoDeviceConnect(found.id, 0, 0, 0, 0, new ArrayList<Integer>(),
                InfoDeviceConnect.NETWORK_TYPE_NONE, "admin", found.password.getBytes(StandardCharsets.UTF_8));
        real.onConnectInfo(real, connect, connect);
        real.onConnect(real, 0, new InfoDevConnectSucc(found.id, 0, 0,
                InfoDevConnectSucc.PROTOCOL_TYPE_UDP, InfoDevConnectSucc.CONNECT_TYPE_RELAY));
        real.onAuthenticate(real, 0);
        return 0;
    }

    /** The connected device counts the talk-back bytes it receives. */
    @Implementation
    protected int nativeSendAudioData(int nHandle, byte[] pAudioData, int nLen) {
        int result = check(nHandle);
        if (result != 0) {
            return result;
        }
        if (device == null) {
            return Platform.ERR_NOT_CONNECT;
        }
        if (pAudioData == null || nLen < 0 || nLen > pAudioData.length) {
            return Platform.ERR_PARAM;
        }
        device.talkBytes += nLen;
        DeviceStream current = stream;
        if (current != null) {
            current.received(nLen);
        }
        return 0;
    }
}
