package com.push.message;

import android.content.Context;

import com.melsatra.dongsdk.PushMsgBean;

import java.util.ArrayList;
import java.util.List;

/** The app's push message handler, as DongPushMsgManager finds it by name; it keeps what it is given. */
public class ProcessPushMsgProxy {
    public static final List<Object> received = new ArrayList<>();

    public static void processPushMsg(Context context, PushMsgBean bean) {
        received.add(bean.toString());
    }

    public static void processPushMsg(Context context, String message) {
        received.add("raw:" + message);
    }

    public static void processPushMsg(Context context, String title, String content) {
        received.add("notify:" + title + "|" + content);
    }
}
