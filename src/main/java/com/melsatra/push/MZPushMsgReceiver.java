/*
 * Receives Meizu push callbacks. Both onMessage overloads forward non-empty text to
 * DongPushMsgManager.pushMessageChange: one gets a plain string, the other reads the "content"
 * extra of an intent. onRegisterStatus turns the push id into DongPushMsgManager.mMeiZuInfoPush
 * and saves it when it changed. Arrived notifications go to pushNotifyMessage. Registration,
 * unregistration, switch, tag and alias callbacks do nothing.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZPushMsgReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegister(Context context, String pushId) {

    }

    @Override
    public void onUnRegister(Context context, boolean result) {

    }

    @Override
    public void onMessage(Context context, String message) {
        LogUtils.e("MZPushMsgReceiver.clazz--->>>onMessage message:" + message);

        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, message);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        // This overload receives an intent, and the message text is taken from its "content"
        // string extra; a missing extra gives null, which the check below rejects.
        String message = intent.getStringExtra("content");
        LogUtils.e("MZPushMsgReceiver.clazz--->>>onMessage flyme3.0 message:" + message);
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, message);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        LogUtils.e("MZPushMsgReceiver.clazz--->>>onRegisterStatus()  registerStatus:" + registerStatus);

        // The push id is read from the status object. onRegister, which receives the id directly,
        // does not record it.
        String pushId = registerStatus.getPushId();

        // A null context or empty push id leaves the saved value and mMeiZuInfoPush unchanged.
        if (context == null || TextUtils.isEmpty(pushId)) {
            return;
        }

        SharedPreferences share = context.getSharedPreferences(DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);
        String dongMeiZuRegId = share.getString(DongConfiguration.SP_MZ_TOKEN_KEY, "");
        // A changed push id replaces the one saved under "meizu_pushid".
        if (TextUtils.equals(dongMeiZuRegId, pushId)) {
            // Same InfoPush either way. Only the else branch writes the new id to preferences.
            DongPushMsgManager.mMeiZuInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_MEIZU, PushInfo.getLanguageType(), dongMeiZuRegId);
        } else {
            DongPushMsgManager.mMeiZuInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_MEIZU, PushInfo.getLanguageType(), pushId);
            SharedPreferences.Editor editor = share.edit();
            editor.putString(DongConfiguration.SP_MZ_TOKEN_KEY, pushId);
            editor.apply();
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String selfDefineContent) {
        // Unlike the message callbacks, this passes title and content through with no null or
        // empty check. The self-defined content is not used.
        DongPushMsgManager.pushNotifyMessage(context, title, content);
    }
}
