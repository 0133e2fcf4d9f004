/* Stand-in for the GeTui push SDK, which no registry here serves: only the members DongSDK calls. */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
