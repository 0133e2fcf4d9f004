/*
 * Drives each push vendor's receiver the way that vendor would call it. The test then reads the
 * outcome from DongPushMsgManager's token list, from shared preferences and from
 * ProcessPushMsgProxy.received. Every receiver feeds the same manager. Tokens become InfoPush
 * entries, while messages and notifications reach the app handler through its three processPushMsg
 * overloads. Vendor starts are checked through the statics of the vendor classes. Each test begins
 * with an initialised manager, no in-memory tokens and an empty received list.
 */
package com.melsatra.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.message.GTTransmitMessage;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.melsatra.dongsdk.Host;
import com.melsatra.jnisdk.InfoPush;
import com.push.message.ProcessPushMsgProxy;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push tokens, messages and the vendors' start, each receiver played as its vendor would. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application context;

    @Before
    public void initManager() {
        // init must come first; theTokenListNeedsInit shows getPushInfoList throws without it.
        context = RuntimeEnvironment.getApplication();
        DongPushMsgManager.getInstance().init(context);
        Host.forgetPushTokens();
        // received is static and outlives a test, so it is emptied here.
        ProcessPushMsgProxy.received.clear();
    }

    /**
     * Gives each of the six vendors one registration token, such as "gt-1" or "hw-1", through that
     * vendor's own callback.
     */
    private void giveTokens(String suffix) {
        new GTPushIntentService().onReceiveClientId(context, "gt" + suffix);
        new BaiDuPushMessageReceiver().onBind(context, 0, "app", "user", "bd" + suffix, "request");
        new HWPushMsgReceiver().onToken(context, "hw" + suffix, new Bundle());
        new JGPushMsgReceiver().onReceive(context, new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "jg" + suffix));
        new XMPushMsgReceiver().onReceiveRegisterResult(context,
                new MiPushCommandMessage("register", Collections.singletonList("xm" + suffix), 0L, null));
        new MZPushMsgReceiver().onRegisterStatus(context, new RegisterStatus("mz" + suffix));
    }

    private static List<String> tokens() {
        List<String> list = new ArrayList<>();
        for (InfoPush push : DongPushMsgManager.getInstance().getPushInfoList()) {
            list.add(push.pushOS + "=" + push.token);
        }
        return list;
    }

    @Test
    public void eachReceiverKeepsItsNewestToken() {
        giveTokens("-1");
        giveTokens("-2");
        // The order follows the manager's list, not the order the tokens arrived in: Huawei came
        // third but is listed fifth. The second round replaces the first, so each vendor keeps one
        // entry.
        List<String> expected = Arrays.asList("4=gt-2", "2=bd-2", "7=jg-2", "8=xm-2", "9=hw-2", "10=mz-2");
        assertEquals(expected, tokens());
        // The Huawei token is also stored in the "dong_push" preferences under "huawei_token".
        assertEquals("hw-2", context.getSharedPreferences("dong_push", Context.MODE_PRIVATE).getString("huawei_token", ""));
        Host.forgetPushTokens();
        // The list still holds all six tokens after the in-memory fields are nulled, so it does
        // not rest on those fields alone.
        assertEquals(expected, tokens());
    }

    @Test
    public void aFailedXiaomiRegistrationKeepsNoToken() {
        // mRegId is static, so it is cleared here in case an earlier test stored a Xiaomi id.
        XMPushMsgReceiver.mRegId = null;
        // The same register command as in giveTokens, but with a non-zero result code and a
        // reason, must add no token.
        new XMPushMsgReceiver().onReceiveRegisterResult(context,
                new MiPushCommandMessage("register", Collections.singletonList("xm-9"), 70000001L, "failed"));
        assertTrue(tokens().isEmpty());
    }

    @Test
    public void theTokenListNeedsInit() throws Exception {
        Field instance = DongPushMsgManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulls the singleton through reflection so getInstance builds a fresh manager without
        // init; the @Before of the next test initialises it again.
        instance.set(null, null);
        try {
            DongPushMsgManager.getInstance().getPushInfoList();
            fail("no init, no list");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("init"));
        }
    }

    @Test
    public void eachReceiverHandsItsMessageToTheApp() {
        // The message text is "message|state|deviceId". Here deviceId is 11 and state 1; message
        // keeps its angle brackets, and the text inside the last <...> becomes pushTime.
        new GTPushIntentService().onReceiveMessageData(context, new GTTransmitMessage("app", "task", "msg",
                "Call <a<b<2026-12-12 10:00:01>|1|11".getBytes(StandardCharsets.UTF_8), "pkg", "cid"));
        new BaiDuPushMessageReceiver().onMessage(context, "Unlock|2|12", null);
        new HWPushMsgReceiver().onPushMsg(context, "Call|1|13".getBytes(StandardCharsets.UTF_8), new Bundle());
        new JGPushMsgReceiver().onReceive(context, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Call|1|14"));
        new XMPushMsgReceiver().onReceivePassThroughMessage(context, new MiPushMessage(null, "Call|1|15"));
        new MZPushMsgReceiver().onMessage(context, "Call|1|16");
        // Meizu has two message paths: a plain string, and an Intent carrying the text in its
        // "content" extra.
        new MZPushMsgReceiver().onMessage(context, new Intent().putExtra("content", "Call|1|17"));
        // Every vendor yields the same bean format; pushTime is empty when the text has no <...>.
        assertEquals(Arrays.asList(
                "(deviceId:11,message:Call <a<b<2026-12-12 10:00:01>,pushState:1,pushTime:2026-12-12 10:00:01)",
                "(deviceId:12,message:Unlock,pushState:2,pushTime:)", "(deviceId:13,message:Call,pushState:1,pushTime:)",
                "(deviceId:14,message:Call,pushState:1,pushTime:)", "(deviceId:15,message:Call,pushState:1,pushTime:)",
                "(deviceId:16,message:Call,pushState:1,pushTime:)", "(deviceId:17,message:Call,pushState:1,pushTime:)"),
                ProcessPushMsgProxy.received);
    }

    @Test
    public void repeatsEmptyAndMalformedMessagesAreHandledApart() {
        new BaiDuPushMessageReceiver().onMessage(context, "Call|1|21", null);
        // Same "|1|21" fields with other text: this second message is not delivered.
        new BaiDuPushMessageReceiver().onMessage(context, "Another text|1|21", null);
        DongPushMsgManager.pushMessageChange(context, "");
        // An empty message delivers nothing, whether it is passed to the manager directly or
        // through the Baidu receiver.
        new BaiDuPushMessageReceiver().onMessage(context, "", null);
        // Text without the "|" fields goes to the String overload and shows as "raw:no fields".
        DongPushMsgManager.pushMessageChange(context, "no fields");
        assertEquals(Arrays.asList("(deviceId:21,message:Call,pushState:1,pushTime:)", "raw:no fields"),
                ProcessPushMsgProxy.received);
    }

    @Test
    public void notificationsGoToPushNotifyMessage() {
        // Notifications reach the three-argument overload as "title|content"; Baidu, Xiaomi, JPush
        // and Meizu are covered here.
        new BaiDuPushMessageReceiver().onNotificationArrived(context, "Door", "description", "bd");
        new XMPushMsgReceiver().onNotificationMessageArrived(context, new MiPushMessage("Door", "xm"));
        new JGPushMsgReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Door").putExtra(JPushInterface.EXTRA_ALERT, "jg"));
        new MZPushMsgReceiver().onNotificationArrived(context, "Door", "mz", "");
        assertEquals(Arrays.asList("notify:Door|bd", "notify:Door|xm", "notify:Door|jg", "notify:Door|mz"),
                ProcessPushMsgProxy.received);
    }

    @Test
    public void eachPushStartHandsOnToItsVendor() {
        DongPushMsgManager manager = DongPushMsgManager.getInstance();
        manager.initializeGTPush(context);
        // Starting GT launches GTPushService and registers GTPushIntentService with the GT push
        // manager.
        assertEquals(GTPushService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(GTPushIntentService.class, com.igexin.sdk.PushManager.getInstance().intentService);
        manager.initializeBDPush(context, "bd-key");
        assertEquals("bd-key", com.baidu.android.pushservice.PushManager.apiKey);
        manager.initializeXMPush(context, "xm-id", "xm-key");
        assertEquals("xm-id", com.xiaomi.mipush.sdk.MiPushClient.appId);
        manager.initializeJGPush(context);
        assertEquals(context, JPushInterface.context);
        manager.initializeMZPush(context, "mz-id", "mz-key");
        assertEquals("mz-key", com.meizu.cloud.pushsdk.PushManager.appKey);
        // The request count is static and may already be non-zero, so the test checks only for one
        // more request.
        int tokenRequests = HuaweiPush.HuaweiPushApi.tokenRequests;
        manager.initializeHWPush(context);
        assertTrue(HWPushManager.isConnected());
        assertEquals(tokenRequests + 1, HuaweiPush.HuaweiPushApi.tokenRequests);
    }
}
