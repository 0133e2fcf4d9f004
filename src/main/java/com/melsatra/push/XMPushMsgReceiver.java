/*
 * Receives MiPush callbacks. Pass-through messages with non-empty content go to
 * DongPushMsgManager.pushMessageChange. Arrived notifications go to pushNotifyMessage. A
 * registration result updates the static mRegId, then turns it into
 * DongPushMsgManager.mXiaoMiInfoPush and saves it when it changed.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMsgReceiver extends PushMessageReceiver {
    /**
     * Holds the id from the last successful "register" result. Failed or other results leave it
     * unchanged, so it can outlive a later failure.
     */
    public static String mRegId ;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String messageContent = message.getContent();
        LogUtils.e("XMPushMsgReceiver.clazz--->>>onReceivePassThroughMessage message:" + messageContent);

        if (context == null || TextUtils.isEmpty(messageContent)) {
            return;
        }

        DongPushMsgManager.pushMessageChange(context, messageContent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Title and content are forwarded without an emptiness check.
        DongPushMsgManager.pushNotifyMessage(context, message.getTitle(), message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The id is the first command argument, or null if the argument list is null or empty.
        String regId = arguments != null && arguments.size() > 0 ? arguments.get(0) : null;
        if ("register".equals(command)) {
            // mRegId changes only when the command is "register" and the result code is 0. If that
            // argument was missing, mRegId becomes null and the check below returns.
            if (message.getResultCode() == 0L) {
                mRegId = regId;
                LogUtils.e("XMPushMsgReceiver.clazz-->>regId:" + mRegId);
            } else {
                LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail");
            }
        } else {
            LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail"+"  reason:"+message.getReason());
        }

        // Because mRegId is static, a failed result after an earlier success still continues here
        // with the earlier id. That refreshes mXiaoMiInfoPush without writing to preferences.
        if (context == null || TextUtils.isEmpty(mRegId)) {
            return;
        }

        SharedPreferences share = context.getSharedPreferences(DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);
        String dongRegId= share.getString(DongConfiguration.SP_XM_REG_ID_KEY, "");
        // The current mRegId is written over a different stored "xiaomi_regid".
        if (TextUtils.equals(dongRegId, mRegId)) {
            DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_XIAOMI, PushInfo.getLanguageType(), dongRegId);
        } else {
            DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_XIAOMI, PushInfo.getLanguageType(), mRegId);
            SharedPreferences.Editor editor = share.edit();
            editor.putString(DongConfiguration.SP_XM_REG_ID_KEY, mRegId);
            editor.apply();
        }

    }
}
