/*
 * Receives callbacks from the igexin push service, which calls this class's overrides. Each
 * pass-through message is acknowledged with a feedback call, decoded to text and handed to
 * DongPushMsgManager.pushMessageChange. A delivered client id becomes
 * DongPushMsgManager.mGeTuiInfoPush and is kept in the shared push-token preferences. Command
 * results are routed by action code to two private helpers that only log. The process-id and
 * online-state callbacks also only log.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class GTPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d("GTPushIntentService.clazz--->>>onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // The feedback is sent before the payload is checked, so it is reported for every
        // delivered message, even one whose payload is null. Its boolean result is only logged and
        // does not change what follows.
        boolean isSendFeedbackSuccess = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtils.e("GTPushIntentService.clazz--->>>call sendFeedbackMessage = " + (isSendFeedbackSuccess ? "success" : "failed"));
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid);
        LogUtils.e("GTPushIntentService.clazz--->>>call payload = " + payload);
        if (payload == null) {
            LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData ->" + "receiver payload = null");
        } else {
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload != null  ");
            // Decodes with the platform default charset, whereas the Huawei receiver names UTF-8
            // explicitly.
            String data = new String(payload);
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload = " + data);
            // Only a non-null payload reaches the shared handler, but a zero-length array still
            // gets through as an empty string.
            DongPushMsgManager.pushMessageChange(context,data);
        }

        LogUtils.d("----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveClientId->clientid = " + clientid);

        // The newly delivered client id is used and saved under "getui_cid" unless it is the one
        // already stored.
        SharedPreferences share = context.getSharedPreferences(DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);
        String savedClientId = share.getString(DongConfiguration.SP_GT_CID_KEY, "");
        if (TextUtils.equals(savedClientId, clientid)) {
            // Both branches build the same InfoPush, because the two ids are equal here. The
            // branches differ only in whether the preferences are written, so a repeated id causes
            // no write. apply() saves asynchronously.
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_GT, PushInfo.getLanguageType(), savedClientId);
        } else {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_GT, PushInfo.getLanguageType(), clientid);
            SharedPreferences.Editor editor = share.edit();
            editor.putString(DongConfiguration.SP_GT_CID_KEY, clientid);
            editor.apply();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: set-tag result, 10006: third-party feedback
        if (action == 10009) {
            // The cast relies on action 10009 arriving only as a SetTagCmdMessage, and the same
            // holds for 10006 below. Any other action code falls through both branches and is
            // ignored.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the string result code to a descriptive text, used only in the log line at the end. For
     * example, "0" gives the success text and "20003" the duplicate-tag text. A code with no case,
     * such as "20007", keeps the default text set before the switch.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // The code is parsed to an Integer and unboxed for the switch.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        LogUtils.e("GTIntentService", "GTPushIntentService.clazz--->>>setTagResult result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Copies each field of the feedback result into one log entry. Nothing is stored or returned.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
}
