/*
 * Holds one push message as four plain fields with getters and setters, and is Serializable so it
 * can be passed as one object.
 */
package com.melsatra.dongsdk;

import java.io.Serializable;

public class PushMsgBean implements Serializable {
    public PushMsgBean(){
    }

    private String deviceId;
    private String message;
    private int pushState;
    private String pushTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    @Override
    public String toString() {
        // Prints all four fields on one line, with null strings shown as null, for example
        // (deviceId:12,message:hi,pushState:1,pushTime:null) when pushTime was never set.
        return "(deviceId:"+deviceId+",message:"+message+",pushState:"+pushState+",pushTime:"+pushTime+")";
    }
}
