/* Stand-in for the Meizu push SDK, which no registry here serves: only the members DongSDK calls. */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return "(pushId:" + pushId + ")";
    }
}
