/* Stand-in for the Meizu push SDK, which no registry here serves: only the members DongSDK calls. */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    /** What the last register was given. */
    public static String appId;
    public static String appKey;

    /**
     * Records the arguments only; nothing registers.
     */
    public static void register(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
