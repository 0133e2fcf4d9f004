/* Stand-in for the Huawei HMS push SDK, which no registry here serves: only the members DongSDK calls. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The vendor calls the callbacks below; a test or the example plays the vendor by calling them. */
public abstract class PushReceiver extends BroadcastReceiver {
    /**
     * Empty here; HMS dispatches to onToken and onPushMsg.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }
}
