/* Stand-in for the GeTui push SDK, which no registry here serves: only the members DongSDK calls. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    /** What the SDK was given: the push service it started and the intent service registered. */
    public Class<?> pushService;
    public Class<?> intentService;
    /** Feedback sent, as "taskId|messageId|actionId". */
    public final List<String> feedback = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushService = serviceClass;
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * Only stores the class; GeTui would route its callbacks to that service.
     */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        intentService = intentServiceClass;
    }

    /** Feedback can only be sent once the push service has been started. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (pushService == null) {
            return false;
        }
        feedback.add(taskId + "|" + messageId + "|" + actionId);
        return true;
    }
}
