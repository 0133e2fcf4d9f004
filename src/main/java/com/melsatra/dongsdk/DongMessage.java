/*
 * Holds one push message's device ID, text and push state, set once in the constructor and exposed
 * only through getters. It is Serializable for Java serialization.
 */
package com.melsatra.dongsdk;

import java.io.Serializable;

/**
 * One push message handed to the app's PushMessageCallBack.
 */
public class DongMessage implements Serializable {
    private String deviceId;
    private String message;
    private int pushState;

    public DongMessage(String deviceId, String message, int pushState) {
        this.deviceId = deviceId;
        this.message = message;
        this.pushState = pushState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMessage() {
        return message;
    }

    public int getPushState() {
        return pushState;
    }

    @Override
    public String toString() {
        // For example: (deviceId:42,message:Hi,pushState:1).
        return "(deviceId:" + deviceId + ",message:" + message + ",pushState:" + pushState + ")";
    }
}
