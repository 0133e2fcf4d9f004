/*
 * Stand-in for the native setup calls behind IMobSetup (see Platform): realtime play, the
 * stream's pause, seek and resume, and the connected device's settings, each kept by the device
 * and given back by its get. With no device connected a call gives ERR_NOT_CONNECT.
 */
package com.melsatra.standin;

import com.melsatra.jnisdk.IMobSetup;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoWifi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@Implements(IMobSetup.class)
public class ShadowIMobSetup {
    private static final int AP_NAME_MAX_BYTES = 15;

    @RealObject
    IMobSetup real;
    private int handle;
    private ShadowIMobView view;

    private int check(int nHandle) {
        return Platform.check(nHandle, handle);
    }

    /** 0 when a device is connected; otherwise the error, also given to onSetupError. */
    private int connected(int nHandle) {
        int result = check(nHandle);
        if (result == 0 && (view == null || view.device == null)) {
            result = Platform.ERR_NOT_CONNECT;
            real.onSetupError(real, result);
        }
        return result;
    }

    private Platform.Device device() {
        return view.device;
    }

    /** 0 when the stream runs; otherwise ERR_NOT_CONNECT, also given to onSetupError. */
    private int streaming(int nHandle) {
        int result = connected(nHandle);
        if (result == 0 && view.stream == null) {
            result = Platform.ERR_NOT_CONNECT;
            real.onSetupError(real, result);
        }
        return result;
    }

    @Implementation
    protected int nativeCreateSetup(int nHandle) {
        view = Platform.started ? Platform.views.get(nHandle) : null;
        if (view == null) {
            return 0;
        }
        handle = Platform.newHandle();
        Platform.setups.put(handle, this);
        return handle;
    }

    @Implementation
    protected int nativeDestroySetup(int nHandle) {
        int result = check(nHandle);
        Platform.setups.remove(handle, this);
        handle = 0;
        return result;
    }

    /** type has PLAY_TYPE bits: 1 audio, 2 video, 4 talk-back; only channel 0 exists. */
    @Implementation
    protected int nativeRealtimePlayWithChannelId(int nHandle, int type, int channelId) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        if (type <= 0 || type > 7 || channelId != 0) {
            return Platform.ERR_PARAM;
        }
        int media = type & (DeviceStream.AUDIO | DeviceStream.VIDEO);
        synchronized (view) {
            if (view.stream != null) {
                view.stream.types |= media;
            } else if (media != 0) {
                view.stream = new DeviceStream(view.real, device().id, media);
            }
        }
        return 0;
    }

    @Implementation
    protected int nativeStop(int nHandle, int type) {
        int result = check(nHandle);
        if (result != 0 || view == null) {
            return result;
        }
        synchronized (view) {
            if (view.stream != null) {
                view.stream.types &= ~type;
                if ((view.stream.types & (DeviceStream.AUDIO | DeviceStream.VIDEO)) == 0) {
                    view.stopStream();
                }
            }
        }
        return 0;
    }

    @Implementation
    protected int nativePause(int nHandle) {
        int result = streaming(nHandle);
        if (result == 0) {
            view.stream.paused = true;
        }
        return result;
    }

    @Implementation
    protected int nativeResume(int nHandle) {
        int result = streaming(nHandle);
        if (result == 0) {
            view.stream.paused = false;
        }
        return result;
    }

    /** Moves the stream's device time by the given seconds. */
    @Implementation
    protected int nativeSeek(int nHandle, int second) {
        int result = streaming(nHandle);
        if (result == 0) {
            view.stream.timeOffset += second;
        }
        return result;
    }

    /** 0 shut down, 1 restart, 2 start, -1 cancel alarm upload. */
    @Implementation
    protected int nativeSystemCommand(int nHandle, short wCmdType, int nCmdParam) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        if (wCmdType < -1 || wCmdType > 2) {
            return Platform.ERR_PARAM;
        }
        // nCmdParam is ignored and the command is only recorded: no stream stops and the device's
        // state stays as it was.
        device().lastCommand = wCmdType;
        return 0;
    }

    @Implementation
    protected int nativeSetPassword(int nHandle, String sOldPwd, String sNewPwd) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        if (sNewPwd == null || !device().password.equals(sOldPwd == null ? "" : sOldPwd)) {
            real.onSetupError(real, Platform.ERR_PASSWORD);
            return Platform.ERR_PASSWORD;
        }
        device().password = sNewPwd;
        return 0;
    }

    @Implementation
    protected int nativeSetDeviceName(int nHandle, String sDeviceName) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        if (Platform.isEmpty(sDeviceName)) {
            return Platform.ERR_PARAM;
        }
        device().name = sDeviceName;
        Platform.listChanged(device().owner, Platform.sessionsOf(device()));
        return 0;
    }

    /** Opens the door: onOpenDo(0) and a door record. */
    @Implementation
    protected int nativeDOControl(int nHandle) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        // No lock is driven; the door counts as opened at once, so onOpenDo always gets 0.
        device().addRecord(InfoDownloadUrl.REC_REASON_UNLOCK_MOB);
        real.onOpenDo(real, 0);
        return 0;
    }

    @Implementation
    protected int nativeGetQuality(int nHandle, int nChannel) {
        int result = connected(nHandle);
        if (result == 0) {
            real.onGetQuality(real, nChannel, device().quality);
        }
        return result;
    }

    /** 0 high definition, 1 smooth. */
    @Implementation
    protected int nativeSetQuality(int nHandle, int nChannel, int nQualityType) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        if (nQualityType != 0 && nQualityType != 1) {
            return Platform.ERR_PARAM;
        }
        // nChannel is ignored: one quality is kept per device, whatever the channel.
        device().quality = nQualityType;
        return 0;
    }

    @Implementation
    protected int nativeGetBCHS(int nHandle) {
        int result = connected(nHandle);
        if (result == 0) {
            int[] bchs = device().bchs;
            real.onGetBCHS(real, bchs[0], bchs[1], bchs[2], bchs[3]);
        }
        return result;
    }

    /** -1 keeps a value as it is. */
    @Implementation
    protected int nativeSetBCHS(int nHandle, int nBright, int nContrast, int nHue, int nSaturation) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        int[] values = {nBright, nContrast, nHue, nSaturation};
        for (int value : values) {
            if (value < -1 || value > 255) {
                return Platform.ERR_PARAM;
            }
        }
        for (int i = 0; i < values.length; i++) {
            device().bchs[i] = values[i] == -1 ? device().bchs[i] : values[i];
        }
        return 0;
    }

    @Implementation
    protected int nativeGetAudioQuality(int nHandle) {
        int result = connected(nHandle);
        if (result == 0) {
            real.onGetAudioQuality(real, device().micVolume, device().spkVolume);
        }
        return result;
    }

    @Implementation
    protected int nativeSetAudioQuality(int nHandle, short wMicVolume, short wSpkVolume) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        if (wMicVolume < 0 || wSpkVolume < 0) {
            return Platform.ERR_PARAM;
        }
        device().micVolume = wMicVolume;
        device().spkVolume = wSpkVolume;
        return 0;
    }

    @Implementation
    protected int nativeGetRegisterInfo(int nHandle) {
        int result = connected(nHandle);
        if (result == 0) {
            real.onGetRegisterInfo(real, device().registerAddress);
        }
        return result;
    }

    @Implementation
    protected int nativeSetRegisterInfo(int nHandle, String sServerAddr) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        result = Platform.isEmpty(sServerAddr) ? Platform.ERR_PARAM : 0;
        if (result == 0) {
            device().registerAddress = sServerAddr;
        }
        real.onSetRegisterInfo(real, result);
        return result;
    }

    @Implementation
    protected int nativeGetWifiList(int nHandle) {
        int result = connected(nHandle);
        if (result == 0) {
            real.onWifiList(real, new ArrayList<>(device().wifis));
        }
        return result;
    }

    /** Keeps the network the device is to join; the last one set is the current one. */
    @Implementation
    protected int nativeSetPlatformWifi(int nHandle, String sFlags, String sSSID, String sWifiMac, String sPassword) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        result = Platform.isEmpty(sSSID) ? Platform.ERR_PARAM : 0;
        if (result == 0) {
            forget(sSSID, sWifiMac);
            for (InfoWifi wifi : device().wifis) {
                wifi.bCur = false;
            }
            // sPassword is ignored, and joining is only recorded: nothing else about the device
            // changes.
            device().wifis.add(new InfoWifi(true, true, sSSID, sWifiMac == null ? "" : sWifiMac,
                    sFlags == null ? "" : sFlags, 100, 2412));
        }
        real.onSetPlatformWifi(real, result);
        return result;
    }

    @Implementation
    protected int nativeForgetPlatformWifi(int nHandle, String sFlags, String sSSID, String sWifiMac) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        result = forget(sSSID, sWifiMac) ? 0 : Platform.ERR_PARAM;
        real.onForgetPlatformWifi(real, result);
        return result;
    }

    private boolean forget(String ssid, String mac) {
        boolean found = false;
        for (InfoWifi wifi : new ArrayList<>(device().wifis)) {
            if (wifi.ssId.equals(ssid) && (Platform.isEmpty(mac) || wifi.mac.equals(mac))) {
                device().wifis.remove(wifi);
                found = true;
            }
        }
        return found;
    }

    /** The AP name is 1 to 15 bytes. */
    @Implementation
    protected int nativeSetDeviceAP(int nHandle, String sSSID, String sPassword) {
        int result = connected(nHandle);
        if (result != 0) {
            return result;
        }
        int length = sSSID == null ? 0 : sSSID.getBytes(StandardCharsets.UTF_8).length;
        result = length > 0 && length <= AP_NAME_MAX_BYTES ? 0 : Platform.ERR_PARAM;
        if (result == 0) {
            // sPassword is ignored; only the name is kept.
            device().apSSID = sSSID;
        }
        real.onSetAP(real, result);
        return result;
    }

    @Implementation
    protected int nativeGetDeviceInfo(int nHandle) {
        int result = connected(nHandle);
        if (result == 0) {
            real.onDeviceInfo(real, device().info());
        }
        return result;
    }
}
