/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        /** Token requests made so far. */
        public static int tokenRequests;

        /**
         * Never delivers a token to PushReceiver.onToken, unlike HMS.
         */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (client == null || !client.isConnected()) {
                return new PendingResult<>(new TokenResult(-1));
            }
            tokenRequests++;
            return new PendingResult<>(new TokenResult(0));
        }
    }
}
