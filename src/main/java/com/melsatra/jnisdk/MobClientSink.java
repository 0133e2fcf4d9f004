/*
 * Declares the callback interfaces an application implements to receive results of register,
 * setup, view and user operations. Each callback gets the object the result belongs to as its
 * first parameter, named sink though its type is IMobRegister, IMobSetup, IMobView or IMobUser,
 * and returns an int. Failures mostly arrive as an int error code, either in a dedicated error
 * callback or beside the result. The nested interfaces are implicitly public and static, so they
 * are referred to as MobClientSink.IMobSetupSink and so on.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

public interface MobClientSink {
    /**
     * Every callback here carries only the IMobRegister and an error code, covering user lookup,
     * SMS code request, secret change and general registration errors.
     */
    interface IMobRegisterSink {

        /**
         * 查询用户是否存在的回调
         */
        int onQueryUser(IMobRegister sink, int nErrorCode);

        /**
         * 申请短信验证码结果回调
         */
        int onSmsAuth(IMobRegister sink, int nErrorCode);

        /**
         * 修改用户信息回调
         */
        int onSetSecret(IMobRegister sink, int nErrorCode);

        /**
         * 注册错误回调
         */
        int onRegisterError(IMobRegister sink, int nErrorCode);
    }

    /**
     * Recording availability is reported at three levels: onGetDayInfo gives a list of days,
     * onGetHourInfo gives byte entries for the hours of one day, and onGetMinuteInfo gives byte
     * entries for the minutes of one day and hour. Wi-Fi scans arrive as InfoWifi lists, and
     * operations such as platform Wi-Fi, AP, registration info and door opening report back as
     * error codes.
     */
    interface IMobSetupSink {
        /**
         * 获取设备视频质量回调
         */
        int onGetQuality(IMobSetup sink, int nChannelNum, int nError);

        /**
         * 获取设备亮度、对比度、色度、饱和度回调
         */
        int onGetBCHS(IMobSetup sink, int nBright, int nContrast, int nHue, int nSaturation);

        /**
         * 获取设备音频设置回调
         */
        int onGetAudioQuality(IMobSetup sink, short wChannelNum, short nAudioencode);

        /**
         * 获取按天的录像信息
         */
        int onGetDayInfo(IMobSetup sink, ArrayList<Integer> days);

        /**
         * 获取按小时的录像信息
         */
        int onGetHourInfo(IMobSetup sink, int nDay, ArrayList<Byte> hours);

        /**
         * 获取按分钟的录像信息
         */
        int onGetMinuteInfo(IMobSetup sink, int nDay, int nHour, ArrayList<Byte> minutes);

        /**
         * 错误信息回调
         */
        int onSetupError(IMobSetup sink, int nErrorCode);

        /**
         * 获取wifi列表
         */
        int onWifiList(IMobSetup sink, ArrayList<InfoWifi> infoWifis);

        /**
         * 设置平台wifi信息回调
         */
        int onSetPlatformWifi(IMobSetup sink, int nErrorCode);

        /**
         * 忽略平台wifi回调
         */
        int onForgetPlatformWifi(IMobSetup sink, int nErrorCode);

        /**
         * 设置设备的wifi回调
         */
        int onSetAP(IMobSetup sink, int nErrorCode);

        /**
         * 获取设备信息
         */
        int onDeviceInfo(IMobSetup sink, InfoDevice infoDevice);

        /**
         * 获取注册信息回调
         */
        int onGetRegisterInfo(IMobSetup sink, String szRegisterInfo);

        /**
         * 设置注册信息回调
         */
        int onSetRegisterInfo(IMobSetup sink, int nErrorCode);

        /**
         * 开门回调
         */
        int onOpenDo(IMobSetup sink, int nErrorCode);
    };

    /**
     * onConnectInfo receives both the current and the previous connection data; frames for live
     * view and playback share onVideoData and onAudioData, with onPlaybackFinished marking the end
     * of playback. onTrafficStatistics passes sent and received amounts as floats.
     */
    interface IMobViewSink {
        /**
         * 连接信息回调
         */
        int onConnectInfo(IMobView sink, InfoDeviceConnect szConnectData, InfoDeviceConnect szLastConnectData);

        /**
         * 连接设备状态回调
         */
        int onConnect(IMobView sink, int nErrorNumber, InfoDevConnectSucc infoDevConnectSucc);

        /**
         * 授权反馈
         */
        int onAuthenticate(IMobView sink, int nErrorCode);

        /**
         * 视频数据回调(预览/回放)
         */
        int onVideoData(IMobView sink, InfoMediaData infoMediaData);

        /**
         * 音频数据回调(预览/回放)
         */
        int onAudioData(IMobView sink, InfoMediaData infoMediaData);

        /**
         * 回放完成
         */
        int onPlaybackFinished(IMobView sink);

        /**
         * 流量统计
         */
        int onTrafficStatistics(IMobView sink, float send, float revEnd);

        /**
         * 播放状态回调
         */
        int onPlayError(IMobView sink, int nErrorCode, String subNum);

        /**
         * 播放器错误信息回调
         */
        int onViewError(IMobView sink, int nErrorCode);

    };

    /**
     * Device, group, status and alarm updates come as lists; onAddDeviceUser reports a channel and
     * value pair while onAddDeviceUser2 reports a single error code. onSdkTunnel delivers raw
     * bytes tagged with a device id, and onLoginOtherPlace gives a type and a string.
     */
    interface IMobUserSink {
        /**
         * 连接服务器成功
         */
        int onConnect(IMobUser sink);

        /**
         * 授权回调
         */
        int onAuthenticate(IMobUser sink, InfoUser infoUser);

        /**
         * 有列表变化时就执行
         */
        int onNewListInfo(IMobUser sink);

        /**
         * 告警推送
         */
        int onAlarm(IMobUser sink, ArrayList<InfoDevice> data);

        /**
         * 停止告警推送
         */
        int onStopAlarm(IMobUser sink, ArrayList<InfoDevice> infoDevice);

        /**
         * 设备列表回调
         */
        int onDeviceList(IMobUser sink, ArrayList<InfoDevice> data);

        /**
         * 设备分组回调
         */
        int onGroupList(IMobUser sink, ArrayList<InfoGroup> data);

        /**
         * 设备状态变化回调
         */
        int onDeviceStatusList(IMobUser sink, ArrayList<InfoDeviceStatus> data);

        /**
         * 添加设备回调
         */
        int onAddDevice(IMobUser sink, int nErrorCode, String szDeviceGuid);

        /**
         * 设置推送信息返回
         */
        int onSetPushInfo(IMobUser sink);

        /**
         * 删除设备回调
         */
        int onDelDevice(IMobUser sink, int nErrorCode);

        /**
         * 设备改名回调
         */
        int onSetDeviceName(IMobUser sink, int nErrorCode);

        /**
         * 获取设备用户列表
         */
        int onGetDeviceUserInfo(IMobUser sink, ArrayList<InfoUser> listInfoUser);

        /**
         * 添加用户返回
         */
        int onAddDeviceUser(IMobUser sink, int nErrChannel, int nErrValue);

        /**
         * 添加用户返回
         */
        int onAddDeviceUser2(IMobUser sink, int nErrorCode);

        /**
         * 在其他地方登录
         */
        int onLoginOtherPlace(IMobUser sink, int nType, String szData);

        /**
         * 通道数据
         */
        int onSdkTunnel(IMobUser sink, int deviceId, byte[] data);

        /**
         * 下载地址列表
         */
        int onGetDownloadUrls(IMobUser sink, int nErrorCode, ArrayList<InfoDownloadUrl> listDownloadUrl);


        /**
         * 返回错误信息
         */
        int onUserError(IMobUser sink, int nErrorCode);

        /**
         * 开锁通知
         */
        int onTunnelUnlock(IMobUser sink, int nErrorCode);

        /**
         * 绑定设备通知
         */
        int onIndoorBindDevice(IMobUser sink, int nErrorCode);
    };

}
