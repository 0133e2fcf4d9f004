/*
 * Receives Baidu push callbacks and hands their data to DongPushMsgManager. onBind records the
 * channel id in a static field, in the push token preferences and as
 * DongPushMsgManager.mBaiDuInfoPush, from which getPushInfoList builds the Baidu entry; onMessage
 * passes pass-through messages to pushMessageChange, and onNotificationArrived passes the title
 * and custom content to pushNotifyMessage. The remaining callbacks do nothing.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;

import java.util.List;

/**
 * 百度推送消息接收
 */

public class BaiDuPushMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the latest non-empty channel id from onBind; it stays unchanged when a bind delivers
     * none.
     */
    public static String mChannelId;

    /**
     * 绑定请求的结果回调，保存channel id
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        LogUtils.e("BaiDuPushMessageReceiver.clazz--->>>onBind channelId:" + channelId+",mBaiDuInfoPush == null ? "+(DongPushMsgManager.mBaiDuInfoPush==null));
        // errorCode is not checked; a bind is accepted whenever a context and a non-empty channel
        // id arrive.
        if (context == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        mChannelId = channelId;
        SharedPreferences share = context.getSharedPreferences(
                DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);

        // A newly bound channel ID replaces a different one saved in dong_push.
        String baidu_channelid = share.getString(DongConfiguration.SP_BD_CHANNEL_ID_KEY, "");
        // Both branches build the InfoPush with the same token, since in the first the saved and
        // new ids are equal; only a changed id is written back, so an unchanged bind causes no
        // preference write.
        if (TextUtils.equals(baidu_channelid, mChannelId)){
            DongPushMsgManager.mBaiDuInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_BAIDU, PushInfo.getLanguageType(), baidu_channelid);
        }else {
            DongPushMsgManager.mBaiDuInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_BAIDU, PushInfo.getLanguageType(), mChannelId);
            SharedPreferences.Editor edit = share.edit();
            edit.putString(DongConfiguration.SP_BD_CHANNEL_ID_KEY, mChannelId);
            // apply writes to disk asynchronously, but the in-memory SharedPreferences already
            // returns the new value to later reads.
            edit.apply();
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        LogUtils.e("BaiDuPushMessageReceiver.clazz--->>>onMessage message:" + message);
        // Empty messages are dropped here, before pushMessageChange, which also checks for them.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, message);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    /**
     * 通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        // Called with no null checks; pushNotifyMessage catches any failure of its reflective
        // call.
        DongPushMsgManager.pushNotifyMessage(context,title,customContentString);
    }
}
