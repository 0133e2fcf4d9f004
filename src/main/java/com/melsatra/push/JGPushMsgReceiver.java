/*
 * Handles JPush broadcasts, branching on the intent action. A registration id becomes
 * DongPushMsgManager.mJiGuangInfoPush and is saved to the push-token preferences when it changed.
 * Custom messages go to DongPushMsgManager.pushMessageChange. Notifications go to
 * pushNotifyMessage with their title and alert text. Broadcasts with any other action are ignored.
 */
package com.melsatra.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;

public class JGPushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Each branch reads its own extra from the same bundle, and at most one branch runs per
        // broadcast.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  Registration Id : " + regId);
            // An empty registration id returns early, so the saved id and mJiGuangInfoPush stay as
            // they were.
            if (context == null || TextUtils.isEmpty(regId)) {
                return;
            }
            SharedPreferences share = context.getSharedPreferences(DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);
            String jiguangRegId = share.getString(DongConfiguration.SP_JG_REG_ID_KEY, "");
            // A new registration id from JPush replaces the one saved under "jiguang_regid".
            if (TextUtils.equals(jiguangRegId, regId)) {
                // Both branches build the same InfoPush because the ids match here. Only a changed
                // id triggers the asynchronous preferences write.
                DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_JIGUANG, PushInfo.getLanguageType(), jiguangRegId);
            } else {
                DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_JIGUANG, PushInfo.getLanguageType(), regId);
                SharedPreferences.Editor editor = share.edit();
                editor.putString(DongConfiguration.SP_JG_REG_ID_KEY, regId);
                editor.apply();
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The message branch receives custom message text, which is sent to the message
            // handler instead of being shown as a notification.
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  message: " + message);
            if (context == null || TextUtils.isEmpty(message)) {
                return;
            }
            DongPushMsgManager.pushMessageChange(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Only the alert text is checked for emptiness, so the title may reach
            // pushNotifyMessage as null.
            String notifyTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String notifyContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()->notifyContent:" + notifyContent);
            if (context == null || TextUtils.isEmpty(notifyContent)) {
                return;
            }
            DongPushMsgManager.pushNotifyMessage(context, notifyTitle, notifyContent);
        }
    }
}
