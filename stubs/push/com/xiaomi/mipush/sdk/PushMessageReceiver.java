/* Stand-in for the Xiaomi MiPush SDK, which no registry here serves: only the members DongSDK calls. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The vendor calls the callbacks below; a test or the example plays the vendor by calling them. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here; MiPush hands broadcasts on to these callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
