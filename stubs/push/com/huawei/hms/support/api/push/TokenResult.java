/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.support.api.push;

/** The answer to a token request: 0 when it was accepted; the token itself comes to PushReceiver.onToken. */
public class TokenResult {
    private final int statusCode;

    public TokenResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
