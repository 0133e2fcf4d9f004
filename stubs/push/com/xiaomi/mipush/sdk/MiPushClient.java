/* Stand-in for the Xiaomi MiPush SDK, which no registry here serves: only the members DongSDK calls. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    /** What the last registerPush was given. */
    public static String appId;
    public static String appKey;

    /**
     * Records the arguments only; nothing registers.
     */
    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
