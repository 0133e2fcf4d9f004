/*
 * Coordinates offline push for the app: it starts each vendor push SDK, gathers the current push
 * tokens and routes incoming push messages to app-side handler classes. Tokens live in two places,
 * the static InfoPush fields that receivers such as BaiDuPushMessageReceiver set and the push
 * token SharedPreferences, and getPushInfoList merges them, so init must have stored a Context
 * first. pushMessageChange parses a text|state|deviceId message, drops repeats within five seconds
 * and finds handlers by class name at runtime, falling back through other method signatures when a
 * class lookup or parse step fails.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DongMessage;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.jnisdk.InfoPush;
import com.fenvoVel.util.LogUtils;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线消息管理
 */
public class DongPushMsgManager {
    /**
     * Set only by init and read by getPushInfoList, which throws while it is still null.
     */
    private Context mContext;
    private static DongPushMsgManager mInstance;
    public static final int PUSH_TYPE_GETUI = 1;
    public static final int PUSH_TYPE_BAIDU = 2;
    public static final int PUSH_TYPE_HW = 3;
    public static final int PUSH_TYPE_XM = 4;
    public static final int PUSH_TYPE_JG = 5;
    public static final int PUSH_TYPE_MZ = 6;
    public static final int PUSH_TYPE_ALL = 21;

    /**
     * These in-memory tokens take precedence over the saved ones in getPushInfoList; null means
     * none has arrived in this process.
     */
    public static InfoPush mGeTuiInfoPush;
    public static InfoPush mBaiDuInfoPush;
    public static InfoPush mHuaWeiInfoPush;
    public static InfoPush mXiaoMiInfoPush;
    public static InfoPush mJiGuangInfoPush;
    public static InfoPush mMeiZuInfoPush;
    private DongPushMsgManager() {
    }

    public static DongPushMsgManager getInstance() {
        // The second check inside the class lock keeps two threads that both saw null from
        // creating two instances.
        if (mInstance == null) {
            synchronized (DongPushMsgManager.class) {
                if (null == mInstance) {
                    mInstance = new DongPushMsgManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化个推推送
     *
     * @param context
     */
    public void initializeGTPush(Context context) {
        // Uses the application context for both the service registration and the intent service.
        PushManager.getInstance().initialize(context.getApplicationContext(), GTPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GTPushIntentService.class);
        LogUtils.i("DongPushMsgManager.clazz--->>>initializeGTPush!!!");
    }

    /**
     * 初始化百度推送
     *
     * @param context
     */
    public void initializeBDPush(Context context, String appkey) {
        // BaiDuPushMessageReceiver.onBind is where the resulting channel id is stored.
        com.baidu.android.pushservice.PushManager.startWork(context, 0, appkey);
    }

    /**
     * 初始化华为推送
     *
     * @param context
     */
    public void initializeHWPush(Context context) {
        HWPushManager.getInstance().initialize(context);
    }

    /**
     * 初始化小米推送
     *
     * @param context
     */
    public void initializeXMPush(Context context,String xm_id,String xm_key) {
        MiPushClient.registerPush(context, xm_id, xm_key);
    }

    /**
     * 初始化极光推送
     *
     * @param context
     */
    public void initializeJGPush(Context context) {
        JPushInterface.init(context);
    }

    /**
     * 初始化魅族推送
     *
     * @param appId
     * @param appKey
     */
    public void initializeMZPush(Context context,String appId,String appKey) {
        com.meizu.cloud.pushsdk.PushManager.register(context,appId,appKey);
    }
    /**
     * 获取Push集合
     *
     * @return Token集合
     */
    public List<InfoPush> getPushInfoList() {
        if (mContext == null) {
            throw new RuntimeException("DongPushMsgManager.clazz--->>>please invoke init!!!");
        }
        List<InfoPush> infoPushList = new ArrayList<>();
        SharedPreferences share = mContext.getSharedPreferences(
                DongConfiguration.SP_DONG_PUSH_TOKEN_NAME, Context.MODE_PRIVATE);
        // Each vendor below follows one rule: add an entry when either the static InfoPush is set
        // or the saved string is non-empty, taking the static token first. For example, with
        // mGeTuiInfoPush null and a saved cid of abc the entry carries abc; with both absent no
        // entry is added, so the list can be empty. Entries come in the order GeTui, Baidu,
        // JiGuang, XiaoMi, HuaWei, MeiZu, and the third argument is 0 here.
        String gt_cid = share.getString(DongConfiguration.SP_GT_CID_KEY, "");
        // The second InfoPush argument is InfoPush's server-side push type, which differs from the
        // PUSH_TYPE_* constants here.
        if (mGeTuiInfoPush!=null||!TextUtils.isEmpty(gt_cid)){
            infoPushList.add(new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_GT, 0, mGeTuiInfoPush == null?gt_cid:mGeTuiInfoPush.token));
        }
        String baidu_channelid = share.getString(DongConfiguration.SP_BD_CHANNEL_ID_KEY, "");
        if (mBaiDuInfoPush != null||!TextUtils.isEmpty(baidu_channelid)) {
            infoPushList.add(new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_BAIDU, 0, mBaiDuInfoPush == null?baidu_channelid:mBaiDuInfoPush.token));
        }
        String jiguang_regid = share.getString(DongConfiguration.SP_JG_REG_ID_KEY, "");
        if (mJiGuangInfoPush != null||!TextUtils.isEmpty(jiguang_regid)) {
            infoPushList.add(new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_JIGUANG, 0, mJiGuangInfoPush == null?jiguang_regid:mJiGuangInfoPush.token));
        }
        String xiaomi_regid = share.getString(DongConfiguration.SP_XM_REG_ID_KEY, "");
        if (mXiaoMiInfoPush != null||!TextUtils.isEmpty(xiaomi_regid)) {
            infoPushList.add(new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_XIAOMI, 0, mXiaoMiInfoPush == null?xiaomi_regid:mXiaoMiInfoPush.token));
        }
        String huawei_token = share.getString(DongConfiguration.SP_HW_TOKEN_KEY, "");
        if (mHuaWeiInfoPush != null||!TextUtils.isEmpty(huawei_token)) {
            infoPushList.add(new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_HUAWEI, 0, mHuaWeiInfoPush == null?huawei_token:mHuaWeiInfoPush.token));
        }
        String meizu_pushid = share.getString(DongConfiguration.SP_MZ_TOKEN_KEY, "");
        if (mMeiZuInfoPush != null||!TextUtils.isEmpty(meizu_pushid)) {
            infoPushList.add(new InfoPush(0, InfoPush.PUSH_TYPE_ANDROID_MEIZU, 0, mMeiZuInfoPush == null?meizu_pushid:mMeiZuInfoPush.token));
        }
        return infoPushList;

    }
    public static void pushNotifyMessage(Context context, String title, String customContentString) {
        // Looks up com.push.message.ProcessPushMsgProxy at runtime and invokes its static
        // processPushMsg(Context, String, String) with a null receiver; a missing class or method,
        // or an exception thrown inside, is printed and otherwise ignored.
        try {
            Class<?> aClass = Class.forName("com.push.message.ProcessPushMsgProxy");
            Method method = aClass.getMethod("processPushMsg", Context.class, String.class, String.class);
            method.invoke(null, context, title, customContentString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dedup state shared by all calls: the key and time of the last message that was dispatched.
     */
    private static String mHistoryMessage = "";
    private static long mLastTime = 0;

    /**
     * 接收到的消息
     *
     * @param context - 传递的上下文
     * @param message 离线消息|推送状态|设备ID
     */
    public static void pushMessageChange(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message is null!!!");
            return;
        }
        LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message:" + message);
        // The regex [|] matches a literal bar. For Door|1|42 this gives text Door, state 1 and
        // device id 42; fewer than three fields or a non-numeric state throws before the dedup
        // step and lands in the generic Exception branch.
        String[] fields = message.split("[|]");//分割离线消息
        try {
            String text = fields[0];
            int pushState = Integer.parseInt(fields[1]);
            String deviceId = fields[2];
            String time = "";
            // The time is the text after the third < up to the next >: x<y<z<T1>end splits into x,
            // y, z and T1>end, giving T1; with fewer than three < the time stays empty.
            String[] angleParts = message.split("[<]");
            if (angleParts.length > 3) {
                String[] timeParts = angleParts[3].split("[>]");
                if (timeParts.length > 0) {
                    time = timeParts[0];
                }
            }
            // Only device id and time form the key, so two messages from one device with equal
            // time and different text count as the same.
            String newMessage = deviceId + time;
            // 相同消息在5秒内只处理一次
            boolean msgEquals = mHistoryMessage.equals(newMessage);
            // Math.abs treats a clock moved backwards like elapsed time. With the same key, a
            // message 3 s after the last dispatched one is dropped while one 6 s later goes
            // through; since mLastTime moves only on dispatch, the window counts from the last
            // dispatched message.
            boolean timeLimit = Math.abs(mLastTime - System.currentTimeMillis()) < 5000;
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange newMsg:" + newMessage + ",mHistoryMessage:" + mHistoryMessage
                    + ",timeLimit:" + timeLimit + ",msgEquals:" + msgEquals);
            if (msgEquals && timeLimit) {
                return;
            }
            mHistoryMessage = newMessage;
            mLastTime = System.currentTimeMillis();
            // This lookup comes after the dedup update and before the bean is built, so a missing
            // ProcessPushMsgProxy sends control to the ClassNotFoundException branch with the
            // dedup state already set.
            Class<?> aClass = Class.forName("com.push.message.ProcessPushMsgProxy");
            PushMsgBean pushMsgBean = new PushMsgBean();
            pushMsgBean.setDeviceId(deviceId);
            pushMsgBean.setMessage(text);
            pushMsgBean.setPushState(pushState);
            pushMsgBean.setPushTime(time);
            try {
                Method method = aClass.getMethod("processPushMsg", Context.class, PushMsgBean.class);
                // Failures of this call are logged only; no other handler is tried.
                method.invoke(null, context, pushMsgBean);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>11111processPushMsgProxy e:" + e.toString());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>22222ClassNotFoundException e:" + e.toString());
            try {
                Class<?> aClass1 = Class.forName("com.push.message.PushMessageCallBack");
                try {
                    Method method = aClass1.getMethod("pushMessageReceiver", Context.class, DongMessage.class);
                    // Parsing has already succeeded here, since the lookup that failed follows it;
                    // DongMessage gets device id, text and state in that order.
                    method.invoke(null, context, new DongMessage(fields[2], fields[0], Integer.parseInt(fields[1])));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>33333ClassNotFoundException methodE:" + e1);
                }
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>44444ClassNotFoundException e1:" + e1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>55555ClassNotFoundException e:" + e);
            try {
                // Reached on a parse failure, so the raw message goes to processPushMsg(Context,
                // String), or, if ProcessPushMsgProxy is absent, to
                // PushMessageCallBack.pushMessageReceiver(Context, String); the dedup check is
                // skipped on this path.
                Class<?> aClass = Class.forName("com.push.message.ProcessPushMsgProxy");
                try {
                    Method method = aClass.getMethod("processPushMsg", Context.class, String.class);
                    method.invoke(null, context, message);
                } catch (Exception methodE) {
                    methodE.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>66666ClassNotFoundException methodE:" + methodE);
                }
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>7777ClassNotFoundException e1:" + e1);
                try {
                    Class<?> aClass1 = Class.forName("com.push.message.PushMessageCallBack");
                    try {
                        Method method = aClass1.getMethod("pushMessageReceiver", Context.class, String.class);
                        method.invoke(null, context, message);
                    } catch (Exception methodE) {
                        methodE.printStackTrace();
                        LogUtils.i("DongPushMsgManager.clazz--->>>88888ClassNotFoundException methodE:" + methodE);
                    }
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>99999ClassNotFoundException pushMsgCallbackE:" + e2);
                }
            }
        }
    }
}
