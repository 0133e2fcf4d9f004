/* Stand-in for the Meizu push SDK, which no registry here serves: only the members DongSDK calls. */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/** The vendor calls the callbacks below; a test or the example plays the vendor by calling them. */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here, so no intent reaches the callbacks; Meizu's receiver parses intents and calls
     * them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean result);

    public void onMessage(Context context, String message) {
    }

    public void onMessage(Context context, Intent intent) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationArrived(Context context, String title, String content, String selfDefineContent) {
    }
}
