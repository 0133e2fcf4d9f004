/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.api;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
