/*
 * Handles callbacks from the HMS push receiver. A non-empty token becomes
 * DongPushMsgManager.mHuaWeiInfoPush and is stored under SP_HW_TOKEN_KEY only when it differs from
 * the saved value. Each push message is decoded as UTF-8 and forwarded to
 * DongPushMsgManager.pushMessageChange.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

public class HWPushMsgReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // An empty token is dropped, leaving both the saved token and mHuaWeiInfoPush unchanged.
        if (context == null || TextUtils.isEmpty(token)) {
            return ;
        }
        LogUtils.e("HWPushMsgReceiver.clazz--->>>onToken HWToken:"+token);
        SharedPreferences share = context.getSharedPreferences(DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);
        String huaweiToken = share.getString(DongConfiguration.SP_HW_TOKEN_KEY, "");
        // A refreshed token replaces a different stored one.
        if (TextUtils.equals(huaweiToken, token)) {
            DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_HUAWEI, PushInfo.getLanguageType(),huaweiToken);
        } else {
            DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_HUAWEI, PushInfo.getLanguageType(),token);
            SharedPreferences.Editor editor = share.edit();
            editor.putString(DongConfiguration.SP_HW_TOKEN_KEY, token);
            editor.apply();
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String message = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did, message would stay null and the check below would return.
            message = new String(msg, "UTF-8");
            LogUtils.e("HWPushMsgReceiver.clazz--->>>toast onPushMsg message:" + message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (context == null || TextUtils.isEmpty(message)) {
            return false;
        }
        DongPushMsgManager.pushMessageChange(context,message);
        // Returns false whether or not the message was forwarded.
        return false;
    }

}
