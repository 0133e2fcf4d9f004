package com.melsatra.dongsdk;

/**
 * Thin wrapper that forwards every call to the DongDeviceSettingBase built on the live view's
 * IMobView. The device must have been created first, and the return codes are the SDK's.
 */
class DongDeviceSetting {
    private DongDeviceSettingBase mSetup;

    DongDeviceSetting(DongDevice view, DongCallback.DongDeviceSettingCallback sink) {
        // Shares the same native view handle as the DongDevice, so settings act on that
        // connection.
        mSetup = new DongDeviceSettingBase(view.mView.mIMobView, sink);
    }

    public void setSink(DongCallback.DongDeviceSettingCallback sink) {
        mSetup.setSink(sink);
    }

    public void destroy() {
        mSetup.destroy();
    }

    /**
     * 按通道实时播放
     *
     * @param type      播放类型
     * @param channelId 通道ID
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效
     */
    int realtimePlayWithChannelId(int type, int channelId) {
        return mSetup.realtimePlayWithChannelId(type, channelId);
    }

    /**
     * 系统控制
     *
     * @param systemCommand     指令
     *                          0 - 关机<br/>
     *                          1 - 重启<br/>
     *                          2 - 启动<br/>
     *                          -1 - 告警上传取消<br/>
     * @param systemCommandType 指令类型
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 链接没有准备好<br/>
     */
    int systemCommand(short systemCommand, int systemCommandType) {
        return mSetup.systemCommand(systemCommand, systemCommandType);
    }

    /**
     * 设置设备登录密码
     *
     * @param strOld 旧监控密码
     * @param strNew 新监控密码
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int setPassword(String strOld, String strNew) {
        return mSetup.setPassword(strOld, strNew);
    }

    /**
     * 设置设备名称
     *
     * @param strDeviceName 设备名称
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 链接没有准备好
     */
    int setDeviceName(String strDeviceName) {
        return mSetup.setDeviceName(strDeviceName);
    }

    /**
     * 发送实时控制信号，如音量、亮度、码率、云台控制等
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int doControl() {
        return mSetup.doControl();
    }

    /**
     * 得到视频质量（只适合异型）
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int getQuality() {
        // Always queries channel 0; other channels are not reachable through this wrapper.
        return mSetup.getQuality(0);
    }

    /**
     * 设置视频质量（只适合异型）
     *
     * @param quality 0：高清	1：流畅
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int setQuality(int quality) {
        // Fixed to channel 0, like getQuality.
        return mSetup.setQuality(0, quality);
    }

    /**
     * 功能描述	查询设备的当前显示属性（只适合异型T）
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int getBCHS() {
        return mSetup.getBCHS();
    }

    /**
     * 功能描述	设置设备的显示属性（只适合异型T）
     *
     * @param bright 事例值(-1不调)：	120
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int setBCHS(int bright) {
        // Only brightness is caller-controlled; the other three display values are always sent as
        // 50.
        return mSetup.setBCHS(bright, 50, 50, 50);
    }

    /**
     * 功能描述	查询设备扬声器和麦克风的音量（只适合异型T）
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int getAudioQuality() {
        return mSetup.getAudioQuality();
    }

    /**
     * 功能描述	设置设备扬声器的音量（只适合异型T）
     *
     * @param spkVolume 扬声器音量值( IPC-T有效值: 0 静音 1 1/4 2 2/4 3 3/4 4 4/4，值不能随意设置，必须从0～4) 0-100
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int setAudioQuality(short spkVolume) {
        // The first argument is fixed at 101 for the microphone volume, while only the speaker
        // volume comes from the caller.
        return mSetup.setAudioQuality((short) 101, spkVolume);
    }

    /**
     * 功能描述: 获取设备存在录像的日期以及指定日期的录像个数
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好
     */
    int getDayInfo() {
        return mSetup.getDayInfo();
    }

    /**
     * 功能描述: 获得这一天所有录像，小时，分割片段字符串
     *
     * @param day 2为2天前数据，1为1天前数据，0为今天数据
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int getHourInfo(int day) {
        return mSetup.getHourInfo(day);
    }

    /**
     * 功能描述: 获取指定天数与指定小时内，所有录像的详细信息,分钟范围内的录像文件路径，起始时间，结束时间
     *
     * @param day      0为第0天数据，1为第1天，=2为第2天数据
     * @param hour     0为第0小数据，1为第2小数据，。。。。以此类推 24为第24小时数据
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int getMinuteInfo(int day, int hour) {
        return mSetup.getMinuteInfo(day, hour);
    }

    /**
     * 功能描述: 播放录像  playstate=3为播放完成提示
     *
     * @param dwPlaySec 播放起始时间（秒）
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int playbackPlay(int dwPlaySec) {
        return mSetup.playbackPlay(dwPlaySec);
    }

    /**
     * 功能描述	取得设备注册信息
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int getRegisterInfo() {
        return mSetup.getRegisterInfo();
    }

    /**
     * 功能描述	设置设备注册信息
     *
     * @param serverAddress 注册服务器地址
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int setRegisterInfo(String serverAddress) {
        return mSetup.setRegisterInfo(serverAddress);
    }

    /**
     * 功能描述: 暂停录像
     */
    int pause() {
        return mSetup.pause();
    }

    /**
     * 功能描述	录像文件时间拖动
     *
     * @param nOffsetTime 偏移时间
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int seek(int nOffsetTime) {
        return mSetup.seek(nOffsetTime);
    }

    /**
     * 功能描述	录像继播
     */
    int resume() {
        return mSetup.resume();
    }

    /**
     * 功能描述	停止录像播放
     *
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int stop(int type) {
        return mSetup.stop(type);
    }

    /**
     * 功能描述	暂停或继续写入AVI文件
     *
     * @param keepplay 0是暂停写    1是继续写
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int playMotion(int keepplay) {
        return mSetup.playMotion(keepplay);
    }

    /**
     * 播放速度
     *
     * @param speed 1 正常  2 1/2  3 2/3  4 3/4  5 1/4  6 1/8  7 1/16  8 1/32
     * @return 0成功，负整数失败，返回下列错误码：<br/>
     * SDK_ERR_HANDLE_NULL 参数指定的句柄为空<br/>
     * SDK_ERR_PARAM 参数无效<br/>
     * SDK_ERR_NOTCONNECT 连接没有准备好<br/>
     */
    int playSpeed(byte speed) {
        return mSetup.playSpeed(speed);
    }

    /**
     * 功能描述: 获取wifi列表
     *
     * @return 0成功，负整数失败
     */
    int getWifiList() {
        // Forwarded as is; like the other wifi calls here, it reports only 0 or a negative error.
        return mSetup.getWifiList();
    }

    /**
     * 功能描述: 连接路由器
     *
     * @param ssid         wifi名称
     * @param wifiPassword WEP、WPA密码，传nil无密码
     * @return 0成功，负整数失败
     */
    int setPlatformWifi(String flag, String ssid, String bssid, String wifiPassword) {
        // flag and bssid are passed through unchanged; their meaning is defined by the SDK.
        return mSetup.setPlatformWifi(flag, ssid, bssid, wifiPassword);
    }

    /**
     * 功能描述: 删除wifi列表
     *
     * @param ssid wifi名称
     * @param mac  wifi的MAC地址
     * @return 0成功，负整数失败
     */
    int forgetPlatformWifi(String flag, String ssid, String mac) {
        return mSetup.forgetPlatformWifi(flag, ssid, mac);
    }

    /**
     * 功能描述: 配置设备wifi
     *
     * @param essid wifi名称，最大15个字节
     * @param key   密码
     * @return 0成功，负整数失败
     */
    int setDeviceAP(String essid, String key) {
        // An essid longer than 15 bytes is not checked here; validation is left to the SDK.
        return mSetup.setDeviceAP(essid, key);
    }
}
