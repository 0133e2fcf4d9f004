/* Stand-in for the Baidu push SDK, which no registry here serves: only the members DongSDK calls. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    /** What the last startWork was given. */
    public static int loginType = -1;
    public static String apiKey;

    /**
     * Records the arguments only; nothing binds.
     */
    public static void startWork(Context context, int type, String key) {
        loginType = type;
        apiKey = key;
    }
}
