/*
 * Holds one Wi-Fi network entry, such as the items of the list given to IMobSetupSink.onWifiList,
 * with flags for whether it is the current or a configured network.
 */
package com.melsatra.jnisdk;

public class InfoWifi {
    public boolean bCur;             //是否是设备当前连接的wifi
    public boolean bConfigured;      //是否已经配置
    public String ssId;              //wifi ssid
    public String mac;               //wifi mac地址
    public String flags;             //wifi 标签
    public int nSignalLevel;         //信号强度
    public int nFrequency;            //频率

    /**
     * ssId, mac and flags must not be null, because new String(null) throws a
     * NullPointerException.
     */
    public InfoWifi(boolean bCur, boolean bConfigured, String ssId, String mac,
                    String flags, int nSignalLevel, int nFrequency) {
        this.bCur = bCur;
        this.bConfigured = bConfigured;
        this.ssId = new String(ssId);
        this.mac = new String(mac);
        this.flags = new String(flags);
        this.nSignalLevel = nSignalLevel;
        this.nFrequency = nFrequency;
    }
}
